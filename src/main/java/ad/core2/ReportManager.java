/*
 * Sends analytics reports for ad load time, load failure and render time. Each public report
 * method builds an extras map and passes it, with a type string, to reportParams. reportParams
 * wraps the slot and extras in a SlotRequest, builds the HTTP config through AdRequest, and sends
 * it through the network proxy with a callback that only logs. One shared instance is reached
 * through INSTANCE or getInstance, and it holds no state.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {

    public static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportLoadTime(long loadTime, AdSlot adSlot, INativeAd nativeAd) {
        InsightLog.logDebug("ReportManager", "reportLoadTime ... loadTime = " + loadTime);
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("cost_time", loadTime);

        // "loadTime" is the type string the server side receives, and the cost goes under the key
        // cost_time as a long.
        reportParams("loadTime", extraMap, adSlot, nativeAd);

    }

    public final void reportParams(String type, Map<String, Object> extraMap, AdSlot adSlot, INativeAd nativeAd) {
        // The type string and ad go to AdRequest, while the slot and extras travel in the
        // SlotRequest it turns into the HTTP config.
        AdRequest request = new AdRequest(type, nativeAd);
        SlotRequest slotRequest = new SlotRequest();
        slotRequest.setSlot(adSlot);
        slotRequest.setExtras(extraMap);
        HttpRequestConfig httpRequestConfig = request.createRequest(slotRequest);

        // The callback only logs. The caller gets no result, and nothing here retries a failed
        // report.
        ReportCallback reportCallback = new ReportCallback() {
            @Override
            public void onSuccess(AdNetResponse response) {
                InsightLog.logDebug("ReportManager", "reportParams onSuccess ...");
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                InsightLog.logErrorMessage("ReportManager", "reportParams onFailed ... errorCode : " + errorCode + " , msg : " + msg);
            }
        };

        InsightProxy.getInstance().getNetworkProxy().sendRequest(httpRequestConfig, reportCallback);

    }

    public void reportLoadFailed(boolean isError, String errorMsg, AdSlot adSlot, INativeAd nativeAd) {
        InsightLog.logDebug("ReportManager", "reportLoadAdFailed ... isError = " + isError + " , errorMsg = " + errorMsg);

        Map<String, Object> extraMap = new HashMap<>();
        // isError is sent as the string "true" or "false", while cost_time in the other reports
        // stays numeric.
        extraMap.put("isError", isError + "");
        extraMap.put("errorMsg", errorMsg);

        reportParams("load_ad_failed", extraMap, adSlot, nativeAd);

    }

    public void reportRenderTime(long renderTime, AdSlot adSlot, INativeAd nativeAd) {
        InsightLog.logDebug("ReportManager", "reportRenderTime ... renderTime = " + renderTime);
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("cost_time", renderTime);

        reportParams("renderTime", extraMap, adSlot, nativeAd);

    }
}
