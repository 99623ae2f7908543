/*
 * Loads a content-page ad for one ad slot: loadAd posts the app key and slot id to the server,
 * parseAdResponse checks the reply, and selectPlatform hands the first usable "ks" entry to
 * KsAdLoader. Results cross threads through the Handler: message 2 runs selectPlatform on adData,
 * and message 1 reports errorCode and errorText to the FragmentListener, so these fields must be
 * set before the message is sent. The last reply is stored per slot and replayed when the network
 * request fails.
 */
package ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.FragmentListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.mediation.KsAdLoader;

public class VideoAdLoader {
    public KsAdLoader platformLoader;
    public Activity activity;
    public String advertId;
    public JSONArray adData;
    public String requestId;
    public String errorCode;
    public String errorText;
    public FragmentListener adCallback;
    /**
     * new Handler() binds to the Looper of the thread that creates it, so this loader must be
     * built on a thread that has one, normally the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adCallback.onError(errorCode, errorText);
                    break;
                case 2:
                    selectPlatform(adData);
                    break;
            }
        }
    };

    /**
     * Creates the loader once and reuses it for later loads by this instance.
     */
    public final void loadPlatformAd(String platformId) {
        if (platformLoader == null) {
            platformLoader = new KsAdLoader();
        }
        platformLoader.loadContentPage(activity, platformId, adCallback);
    }

    /**
     * fallbackRequestId is empty for a live reply, which takes "rId" from the JSON; a replayed
     * stored reply gets a freshly generated id instead. Errors are CJ-<code> for a server code
     * other than 1, CJ-10003 for an empty list, and CJ-10002 for text that cannot be parsed.
     */
    public final void parseAdResponse(String response, String fallbackRequestId) {
        try {
            AdLog.logVerbose("videoContent-http", response);
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String message = json.optString("message");
            if (code == 1) {
                adData = json.optJSONArray("data");
                if (fallbackRequestId.equals("")) {
                    requestId = json.optString("rId");
                } else {
                    requestId = fallbackRequestId;
                }
                JSONArray data = adData;
                if (data == null || data.length() == 0) {
                    errorCode = "CJ-10003";
                    errorText = "联系开发人员检查配置,广告位id'" + advertId + "'";
                    handler.sendEmptyMessage(1);
                    return;
                }
                handler.sendEmptyMessage(2);
                return;
            }
            errorCode = "CJ-" + code;
            errorText = message;
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            errorCode = "CJ-10002";
            errorText = "数据解析失败";
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Scans in order and takes the first entry whose plat prefix is "ks", with a non-empty id and
     * the SDK enabled; e.g. entries "gdt-1" then "ks-2" load the second. With no match it reports
     * stats with zero values and posts CJ-10004.
     */
    public final void selectPlatform(JSONArray platforms) {
        int length = platforms == null ? 0 : platforms.length();
        for (int i = 0; i < length; i++) {
            JSONObject platform = platforms.optJSONObject(i);
            String plat = platform.optString("plat");
            String platformId = platform.optString("id");
            if (plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            if (plat.equals("ks") && !TextUtils.isEmpty(platformId) && AdConfig.isKsEnabled) {
                loadPlatformAd(platformId.trim());
                return;
            }
        }
        RewardApi.flushAdStats(activity, advertId, 0, requestId, 0L);
        errorCode = "CJ-10004";
        errorText = "广告填充失败，请稍后尝试~";
        handler.sendEmptyMessage(1);
    }

    public void loadAd(Activity activity, String adId, FragmentListener fragmentListener) {
        this.activity = activity;
        this.advertId = adId;
        adCallback = fragmentListener;
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdConfig.cjAppKey);
        params.put("advertId", adId);
        RewardApi.postDeviceInfo(activity, ApiEndpoints.endpoint1, params, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                if (PrefsStore.getString(activity, "ad" + advertId).equals("")) {
                    errorCode = "CJ-10001";
                    errorText = "网络状态较差，请稍后重试~";
                    handler.sendEmptyMessage(1);
                    return;
                }
                // Replays the stored reply under a new request id; CJ-10001 is raised only when
                // nothing is stored for this slot.
                parseAdResponse(PrefsStore.getString(activity, "ad" + advertId), AdConfig.generateRequestId());
            }

            @Override
            public void onResponse(String response) {
                parseAdResponse(response, "");
                // Stored after parsing, so even an error reply replaces the saved copy for this
                // slot.
                PrefsStore.putString(activity, "ad" + advertId, response);
            }
        });
    }
}
