/*
 * Receives the SDK's load result for a banner started by AdManager.loadBanner. An error ends the
 * request here. A loaded ad is stored in the manager, given a BannerInteractionListener and
 * rendered, and that listener reports success or failure when rendering ends.
 */
package ad.mediation;

import android.content.Context;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import ad.callback.AdListener2;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class BannerLoadListener implements PtgAdNative.NativeExpressAdListener {
    /**
     * The fields are public so that BannerInteractionListener can reach the request's ids, context
     * and callbacks.
     */
    public final AdManager manager;
    public final String indexId;
    public final String placementId;
    public final EventListener eventListener;
    public final AdListener2 listener;
    public final Context context;
    public final String sourceId;

    public BannerLoadListener(AdManager manager, String indexId, String placementId, EventListener eventListener, AdListener2 listener, Context context, String sourceId) {
        this.manager = manager;
        this.indexId = indexId;
        this.placementId = placementId;
        this.eventListener = eventListener;
        this.listener = listener;
        this.context = context;
        this.sourceId = sourceId;
    }

    @Override
    public void onError(AdError adError) {
        // A load error arriving after the timeout or another result is ignored.
        if (manager.timedOut) {
            return;
        }
        manager.timedOut = true;
        // notifyBidLoss later sends this code.
        manager.errorCode = "1005";
        RewardApi.recordError("fw", indexId, placementId, adError.getErrorCode());
        if (eventListener != null) {
            eventListener.onMessage("fw", indexId);
        }
        AdLog.logVerbose(manager.adType, "fw-" + indexId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
        // A null ad is reported as a failure here without setting timedOut.
        if (ptgNativeExpressAd == null) {
            RewardApi.recordError("fw", indexId, placementId, "ad=null");
            AdLog.logVerbose(manager.adType, "fw-" + indexId + "-ad=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        manager.nativeAd = ptgNativeExpressAd;
        // The interaction listener is attached before render() so that it receives the render
        // outcome.
        manager.nativeAd.setExpressInteractionListener(new BannerInteractionListener(this, ptgNativeExpressAd));
        manager.nativeAd.render();
    }
}
