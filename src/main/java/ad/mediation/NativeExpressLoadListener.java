/*
 * Receives the SDK's load result for a template native ad started by AdManager.loadNativeExpress.
 * An error ends the request at once. A loaded ad is stored in the manager, given a
 * NativeExpressInteractionListener and rendered, and that listener decides success or failure when
 * rendering ends.
 */
package ad.mediation;

import android.content.Context;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import ad.callback.ViewListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class NativeExpressLoadListener implements PtgAdNative.NativeExpressAdListener {
    /**
     * The fields are public so that NativeExpressInteractionListener can reach the request's ids,
     * context and callbacks.
     */
    public final AdManager manager;
    public final String indexId;
    public final String placementId;
    public final EventListener eventListener;
    public final ViewListener viewListener;
    public final Context context;
    public final String sourceId;

    public NativeExpressLoadListener(AdManager manager, String indexId, String placementId, EventListener eventListener, ViewListener viewListener, Context context, String sourceId) {
        this.manager = manager;
        this.indexId = indexId;
        this.placementId = placementId;
        this.eventListener = eventListener;
        this.viewListener = viewListener;
        this.context = context;
        this.sourceId = sourceId;
    }

    @Override
    public void onError(AdError adError) {
        // A load error is ignored once the timeout or another result has ended the request.
        if (manager.timedOut) {
            return;
        }
        manager.timedOut = true;
        manager.errorCode = "1005";
        RewardApi.recordError("fw", indexId, placementId, adError.getErrorCode());
        if (eventListener != null) {
            eventListener.onMessage("fw", indexId);
        }
        AdLog.logVerbose(manager.adType, "fw-" + indexId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
        // A null ad is reported as a failure without setting timedOut.
        if (ptgNativeExpressAd == null) {
            RewardApi.recordError("fw", indexId, placementId, "ad=null");
            AdLog.logVerbose(manager.adType, "fw-" + indexId + "-ad=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        manager.nativeExpressAd = ptgNativeExpressAd;
        // The listener is attached before render() so that it sees the render outcome.
        manager.nativeExpressAd.setExpressInteractionListener(new NativeExpressInteractionListener(this, ptgNativeExpressAd));
        manager.nativeExpressAd.render();
    }
}
