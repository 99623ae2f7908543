/*
 * Builds the POST body for an ad request. getParams takes req_id and slot_id from the native ad's
 * extra-info map and sizing from the slot request's AdSlot. It adds app and device details from
 * the proxy's system info, device-id and timing helpers, and any slot-request extras flattened to
 * strings. getReportUrl picks the target, falling back to getDefaultUrl, which is built from the
 * configured domain. The inherited slotRequest must be non-null when getParams runs, because the
 * extras step dereferences it.
 */
package ad.core2;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.FanTiAppConfig;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.net.request.ad.AdDeviceInfo;
import com.talnobex.insightvision.openadsdk.net.request.ad.AdImpInfo;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest extends BaseRequest {
    public final String adType;
    public final Map<String, String> extras = new HashMap<>();
    /**
     * Source of req_id and slot_id; when null, both become empty strings.
     */
    public INativeAd nativeAd;

    public AdRequest(String adType, INativeAd nativeAd) {
        this.adType = adType;
        this.nativeAd = nativeAd;
    }

    @Override
    public HttpRequestConfig createRequest(SlotRequest slotRequest) {
        return super.createRequest(slotRequest);
    }

    @Override
    public Map<String, Object> getHeaders() {
        return null;
    }

    @Override
    public boolean isPost() {
        return true;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // getConfig() is dereferenced directly, so the SDK must hold a config here; getDefaultUrl,
        // by contrast, tolerates a null config.
        String appId = SdkInitializer.getInstance().getConfig().getAppId();
        params.put("id", getReqId());
        params.put("slot_id", getSlotId());
        params.put("apv", "v1.0.1");
        params.put("app_id", appId);
        List<AdImpInfo> imp = new ArrayList<>();

        AdImpInfo adImpInfo = new AdImpInfo();
        // Exactly one impression is sent, with id "0"; without a slot its sizing fields keep
        // AdImpInfo's defaults, and both pid and slot_id take the slot's id.
        adImpInfo.setId("0");
        AdSlot slot = slotRequest != null ? slotRequest.getSlot() : null;
        if (slot != null) {
            adImpInfo.setPid(slot.getSlotId());
            adImpInfo.setWidth(slot.getWidth());
            adImpInfo.setHeight(slot.getHeight());
            adImpInfo.setAd_num(slot.getAdCount());
            adImpInfo.setSlot_id(slot.getSlotId());
        }
        params.put("mType", adType);
        imp.add(adImpInfo);
        params.put("imp", imp);
        // Without system info, the app-identity keys and timestamp are left out of params, and the
        // device object gets only the fields set after this block.
        AdWebConfig systemInfo = InsightProxy.getInstance().getSystemInfo();

        AdDeviceInfo deviceInfo = new AdDeviceInfo();

        if (systemInfo != null) {
            params.put("appName", systemInfo.getPageUrl());
            params.put("package_name", systemInfo.getReferer());
            params.put("package_version", systemInfo.getOrigin());
            params.put("sdk_version", systemInfo.getTitle());
            params.put("timestamp", System.currentTimeMillis());
            deviceInfo.setUa(systemInfo.getUserAgent());
            deviceInfo.setOsv(systemInfo.getCookie());
            deviceInfo.setConnection_type(systemInfo.getHeight());
            deviceInfo.setCarrier(systemInfo.getEncoding());
            deviceInfo.setModel(systemInfo.getHost());
            deviceInfo.setBrand(systemInfo.getMimeType());
            deviceInfo.setWidth(systemInfo.getQuality());
            deviceInfo.setHeight(systemInfo.getMaxSize());
            deviceInfo.setOaid(systemInfo.getOaid());
            deviceInfo.setA_oneid(systemInfo.getOaid());
            deviceInfo.setSdkv(systemInfo.getTitle());
            deviceInfo.setUmengId(systemInfo.getDomain());
            deviceInfo.setUmengZid(systemInfo.getSource());
        }
        // These device fields are filled whether or not system info exists.
        deviceInfo.setOs("android");
        deviceInfo.setDevice_type(DeviceInfoUtil.getDeviceType(InsightProxy.getApplication().getApplicationContext()));
        String deviceId = DeviceIdProvider.getDeviceId(SdkInitializer.getInstance().getApplication());
        deviceInfo.setDevice_id(deviceId);
        deviceInfo.setUtdid(deviceId);
        deviceInfo.setSst(AdUtils.getSst());
        deviceInfo.setSut(AdUtils.getSut());

        params.put("device", deviceInfo);

        // Each value is turned into text by concatenation, so null becomes "null" and 3 becomes
        // "3"; a null or empty extras map leaves out the ext key.
        if (slotRequest.getExtras() != null && !slotRequest.getExtras().isEmpty()) {
            Map<String, String> map = new HashMap<>();
            for (String key : slotRequest.getExtras().keySet()) {
                map.put(key, "" + slotRequest.getExtras().get(key));
            }
            params.put("ext", map);
        }
        return params;
    }

    @Override
    public String getReportUrl() {
        // The system-property override applies only when the app's package name equals the fixed
        // one below and the property is non-empty; otherwise, including a null context, the
        // default URL is used.
        final Context context = SdkInitializer.getInstance().getApplication();
        if (context != null) {
            if ("com.youku.insightvision.demo".equals(context.getPackageName())) {
                String url = AdUtils.getSystemProperty("debug.network.report.url", "");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return getDefaultUrl();
    }

    public final String getReqId() {
        if (nativeAd == null) {
            return "";
        }
        // A present key mapped to null returns null rather than "", and a non-String value makes
        // the cast throw ClassCastException.
        Map<String, Object> extraInfo = nativeAd.getExtraInfo();
        if (extraInfo != null) {
            if (extraInfo.containsKey("req_id")) {
                return (String) extraInfo.get("req_id");
            }
        }
        return "";
    }

    public final String getSlotId() {
        if (nativeAd == null) {
            return "";
        }
        Map<String, Object> extraInfo = nativeAd.getExtraInfo();
        if (extraInfo != null && extraInfo.containsKey("slot_id")) {
            return (String) extraInfo.get("slot_id");
        }

        return "";
    }

    /**
     * Uses the config's "domain" extra, stringified, as the host under https with a fixed path; a
     * missing config, a missing value or an empty string falls back to the built-in host.
     */
    public final String getDefaultUrl() {
        FanTiAppConfig config = SdkInitializer.getInstance().getConfig();
        String domain = null;
        if (config != null) {
            Object extraValue = config.getExtraValue("domain");
            if (extraValue != null) {
                domain = String.valueOf(extraValue);
            }
        }
        if (TextUtils.isEmpty(domain)) {
            domain = "ads.example";
        }
        return "https://" + domain + "/union/sdk/data";
    }
}
