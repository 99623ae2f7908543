/*
 * Builds one NativeAdImpl from an ad bid response. parseInsight reads the JSON body with Gson and
 * passes the result to convert. convert uses only the first bid and that bid's first ad. It copies
 * the ad's text, layout, interaction settings, media, links and monitor URLs onto a new
 * NativeAdImpl, and gathers request and bid identifiers into a map that becomes the ad's extra
 * info. Interaction settings come from the config that getAdConfig decrypts when one parses, and
 * otherwise from the layout. Each fill helper writes one group of fields onto the same
 * NativeAdImpl and reads adInfo without a null check, so callers must pass a non-null ad.
 */
package ad.core2;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.talnobex.insightvision.openadsdk.common.ImageInfoImpl;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.common.VideoInfoImpl;
import com.talnobex.insightvision.openadsdk.entity.insight.AdConfigInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdDspDisplayInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdImageInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdLayoutInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdTmInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdVideoInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.BidInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.InsightInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdInfoConverter {
    /**
     * Returns null when the response is null, not successful, or has no bids, or when the first
     * bid has no ads. Later bids and ads are ignored: a response with two bids of three ads each
     * yields one NativeAdImpl built from bid 0, ad 0.
     */
    public static NativeAdImpl convert(InsightInfo insightInfo) {
        if (insightInfo == null || !insightInfo.isSuccess() || insightInfo.getBidInfoList() == null || insightInfo.getBidInfoList().isEmpty()) {
            return null;
        }
        final List<BidInfo> bidInfoList = insightInfo.getBidInfoList();
        final BidInfo bidInfo = bidInfoList.get(0);
        final List<AdInfo> adInfoList = bidInfo.getAdInfoList();
        if (adInfoList == null || adInfoList.isEmpty()) {
            return null;
        }

        final AdInfo adInfo = adInfoList.get(0);
        final NativeAdImpl adImpl = new NativeAdImpl();
        // Collects identifiers and bid fields for the ad's extra info. It is attached only at the
        // end, so anything put here before then is kept. Values may be null, which HashMap
        // accepts.
        final Map<String, Object> map = new HashMap<>();
        map.put("req_id", bidInfo.getId());
        map.put("imp_id", bidInfo.getImpId());

        //原生标题 副标题
        adImpl.setTitle(adInfo.getTitle());
        adImpl.setSubtitle(adInfo.getSubTitle());
        map.put("pid", adInfo.getPid());
        map.put("crid", adInfo.getCrid());
        map.put("price", adInfo.getPrice());
        map.put("bid_ext", adInfo.getExt());
        map.put("slot_id", adInfo.getSlotId());

        final AdDspDisplayInfo dspDisplay = adInfo.getDspDisplay();
        if (null != dspDisplay) {
            map.put("dsp_id", dspDisplay.getDspId());
        }
        final AdLayoutInfo layoutInfo = adInfo.getLayout();
        if (null != layoutInfo) {
            // Layout values go onto the NativeAdImpl setters exactly as paired here. Code that
            // reads those fields elsewhere gets the layout value named on the right, not the one
            // the setter's name suggests.
            adImpl.setAdId(layoutInfo.getShowTime());
            adImpl.setAdType(layoutInfo.getRenderType());
            adImpl.setBrandName(layoutInfo.getRenderingTemplateIdSingle());
            adImpl.setDuration(layoutInfo.getRewardedAchieveTime());
            adImpl.setShakeType(layoutInfo.getRewardValidType());
            // Shakeable is false only when voice control is exactly "voice". A null or any other
            // value gives true.
            adImpl.setShakeable(!"voice".equals(layoutInfo.getVoiceControl()));
            adImpl.setDspId(layoutInfo.getSlotType());
            // Closable is true only when disableRepeatExp is 0.
            AdViewUtils.setClosable(adImpl, layoutInfo.getDisableRepeatExp() == 0);
        }

        // The decrypted config takes precedence over the layout. The layout branch runs only when
        // getAdConfig returns null, so a config that parsed but has no interact info leaves
        // interactInfo unset, even if the layout has one.
        AdConfigInfo configInfo = getAdConfig(adInfo);
        if (null != configInfo) {
            AdInteractInfo apkDownloadInfo = configInfo.getInteract();
            if (null != apkDownloadInfo) {
                adImpl.setInteractInfo(apkDownloadInfo);
            }
            AdViewUtils.setRetryCount(adImpl, configInfo.getCallbackType());
            AdViewUtils.setCfjType(adImpl, configInfo.getCfjType());
            AdViewUtils.setWidth(adImpl, configInfo.getJumpType());
            // Enabled for any ajdcsCbType of zero or above, and disabled for negatives.
            AdViewUtils.setEnabled(adImpl, configInfo.getAjdcsCbType() >= 0);
            AdViewUtils.setIndex(adImpl, configInfo.getTouchJumpType());
            AdViewUtils.setVisible(adImpl, TouchJumpUtil.hasTouchJumpType(configInfo));
            AdViewUtils.setAutoPlay(adImpl, configInfo.getShakeDowngradeH5());
        } else {
            //解析layout
            if (null != layoutInfo) {
                AdViewUtils.setRetryCount(adImpl, layoutInfo.getCallbackType());
                AdViewUtils.setCfjType(adImpl, layoutInfo.getCfjType());
                AdViewUtils.setWidth(adImpl, layoutInfo.getJumpType());
                AdViewUtils.setEnabled(adImpl, layoutInfo.getAjdcsCbType() >= 0);
                AdViewUtils.setIndex(adImpl, layoutInfo.getTouchJumpType());
                AdViewUtils.setVisible(adImpl, TouchJumpUtil.hasTouchJumpType(layoutInfo));
                AdViewUtils.setAutoPlay(adImpl, layoutInfo.getShakeDowngradeH5());
                if (null != layoutInfo.getInteract()) {
                    adImpl.setInteractInfo(layoutInfo.getInteract());
                }
            }
        }

        // Each helper returns early when the ad has no video or image, which leaves that field
        // unset.
        fillVideo(adInfo, adImpl);
        fillImage(adInfo, adImpl);

        if (adInfo.getLogo() != null) {
            adImpl.setAdLogoUrl(adInfo.getLogo().getUrl());
        }

        // app下载、唤醒、ldp
        adImpl.setAppUrl(adInfo.getDpLink());
        adImpl.setLandingUrl(adInfo.getLdpUrl());
        adImpl.setApkInfo(adInfo.getApk());
        if (null != dspDisplay) {
            adImpl.setDspDisplayInfo(dspDisplay);
        }

        fillTimeMonitors(adInfo, adImpl);
        fillMonitors(adInfo, adImpl);
        // Set last, so the map holds every key put above, including dsp_id when display info
        // exists.
        adImpl.setExtraInfo(map);

        return adImpl;
    }

    /**
     * Any exception from parsing or converting is printed and becomes null. Callers therefore get
     * null for malformed JSON, an empty or unsuccessful response, or one with no ads. Gson returns
     * null for a null or empty body, and convert turns that into null too.
     */
    public static NativeAdImpl parseInsight(String responseBody, int sdkType) {
        try {
            final InsightInfo adResponseInfo = new Gson().fromJson(responseBody, InsightInfo.class);
            return AdInfoConverter.convert(adResponseInfo);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when lEncs is null or empty, when RsaUtils.decrypt returns empty text, or when
     * Gson cannot parse the decrypted JSON. Parse failures are logged and not thrown.
     */
    public static AdConfigInfo getAdConfig(AdInfo adInfo) {
        if (null == adInfo.getlEncs() || adInfo.getlEncs().isEmpty()) {
            return null;
        }

        String t = RsaUtils.decrypt(adInfo.getlEncs());
        if (TextUtils.isEmpty(t)) {
            return null;
        }

        try {
            return new Gson().fromJson(t, AdConfigInfo.class);
        } catch (Exception ex) {
            InsightLog.logException(ex);
        }
        return null;
    }

    public static void fillMonitors(AdInfo adInfo, NativeAdImpl adImpl) {
        // List references are assigned as they are and replace anything already set. A null list
        // stays null.
        adImpl.setPlayTrackUrls(adInfo.getDpMonitorList());
        adImpl.setImpressionUrls(adInfo.getpMonitorList());
        adImpl.setDeepLinkUrlList(adInfo.getcMonitorList());
        adImpl.setDownloadUrls(adInfo.getdStartMonitorList());
        adImpl.setDeepLinkUrls(adInfo.getdFinishMonitorList());
        adImpl.setClickTrackUrls(adInfo.getCsmMonitorList());

        // 竞价监控
        adImpl.setExtraUrls(adInfo.getWinMonitorList());
        adImpl.setTrackingUrls(adInfo.getLossMonitorList());


    }

    /**
     * Turns each timed monitor entry into a TimedMonitor with the same time and URL, keeping their
     * order, and stores them as sub ads. With a null or empty list, setSubAds is not called and
     * any earlier value remains.
     */
    public static void fillTimeMonitors(AdInfo adInfo, NativeAdImpl adImpl) {
        List<AdTmInfo> timedMonitor = adInfo.gettMonitorList();
        if (null != timedMonitor && !timedMonitor.isEmpty()) {
            List<UrlSource> monitors = new ArrayList<>();
            for (AdTmInfo adTmInfo : timedMonitor) {
                final TimedMonitor monitor = new TimedMonitor();
                monitor.setTime(adTmInfo.getTime());
                monitor.setMonitorUrl(adTmInfo.getMonitorUrl());
                monitors.add(monitor);
            }

            adImpl.setSubAds(monitors);
        }
    }

    public static void fillImage(AdInfo adInfo, NativeAdImpl adImpl) {
        final AdImageInfo adImageInfo = adInfo.getImage();
        if (adImageInfo == null) {
            return;
        }
        // Only URL, width and height are copied into a new ImageInfoImpl.
        ImageInfoImpl imageInfo = new ImageInfoImpl();
        imageInfo.setUrl(adImageInfo.getUrl());
        imageInfo.setWidth(adImageInfo.getWidth());
        imageInfo.setHeight(adImageInfo.getHeight());

        adImpl.setImageInfo(imageInfo);
    }

    public static void fillVideo(AdInfo adInfo, NativeAdImpl adImpl) {
        AdVideoInfo adVideoInfo = adInfo.getVideo();
        if (adVideoInfo == null) {
            return;
        }

        // Copies duration, size, URL and cover URL along with the dimensions.
        VideoInfoImpl videoInfo = new VideoInfoImpl();

        videoInfo.setDuration(adVideoInfo.getDuration());
        videoInfo.setHeight(adVideoInfo.getHeight());
        videoInfo.setWidth(adVideoInfo.getWidth());
        videoInfo.setUrl(adVideoInfo.getUrl());
        videoInfo.setSize(adVideoInfo.getSize());
        videoInfo.setCoverImageUrl(adVideoInfo.getCoverImageUrl());

        adImpl.setVideoInfo(videoInfo);
    }
}
