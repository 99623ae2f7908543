/*
 * Turns an AdSlot into an HTTP request config, sends it through the network proxy and passes the
 * outcome to an EventCallback. getInstance creates one shared instance lazily, using
 * double-checked locking. buildRequest wraps the slot in a SlotRequest, which AdRequestBuilder
 * turns into the config. requestAd adapts the proxy's ReportCallback so that failures reach
 * onError and successes reach onEvent.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

public class AdRequestManager {

    /**
     * Volatile, so the unlocked null check in getInstance cannot see a half-constructed object.
     */
    public static volatile AdRequestManager instance = null;

    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                    InsightLog.debug("AdRequestManager", "getInstance: new sInstance = " + instance);
                }
            }
        }
        return instance;
    }

    public final HttpRequestConfig buildRequest(AdSlot adSlot) {
        SlotRequest slotRequest = new SlotRequest();
        slotRequest.setSlot(adSlot);
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
        return adRequestBuilder.build(slotRequest);
    }

    /**
     * The callback may be null; the request is still sent, but its result is then dropped.
     */
    public void requestAd(AdSlot adSlot, EventCallback callback) {
        HttpRequestConfig httpRequestConfig = buildRequest(adSlot);
        ReportCallback reportCallback =
                new ReportCallback() {
                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(AdNetResponse adNetResponse) {
                        if (callback != null) {
                            // Only the response payload is passed on; the first two event
                            // arguments are always null.
                            callback.onEvent(null, null, adNetResponse.getPayload());
                        }
                    }
                };
        InsightProxy.getInstance().getNetworkProxy().sendRequest(httpRequestConfig, reportCallback);
    }
}
