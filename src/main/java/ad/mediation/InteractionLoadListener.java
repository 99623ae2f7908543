/*
 * Receives the SDK's result for an interstitial started by AdManager.loadInterstitial. The first
 * of error, load or the manager's timeout ends the request through the shared timedOut flag. A
 * loaded ad is stored in the manager; when bidding is on, its eCPM must reach floorPrice. An
 * accepted ad gets an InteractionAdListener, a discounted price and material fields, is recorded,
 * and is reported to the EventListener with the price.
 */
package ad.mediation;

import android.content.Context;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import ad.callback.AdStateListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

import java.util.List;

public class InteractionLoadListener implements PtgAdNative.InteractionExpressAdListener {
    public final AdManager manager;
    public final String indexId;
    public final String placementId;
    public final EventListener eventListener;
    public final Context context;
    public final String sourceId;
    /**
     * The AdStateListener is passed on to InteractionAdListener for show, click and dismiss
     * events.
     */
    public final AdStateListener listener;

    public InteractionLoadListener(AdManager manager, String indexId, String placementId, EventListener eventListener, Context context, String sourceId, AdStateListener listener) {
        this.manager = manager;
        this.indexId = indexId;
        this.placementId = placementId;
        this.eventListener = eventListener;
        this.context = context;
        this.sourceId = sourceId;
        this.listener = listener;
    }

    @Override
    public void onError(AdError adError) {
        // An error after the request has ended is ignored.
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
    public void onInteractionAdLoad(PtgInteractionAd ptgInteractionAd) {
        if (manager.timedOut) {
            return;
        }
        // The request is marked finished before the ad is checked, so a null or rejected ad also
        // stops the pending timeout from reporting.
        manager.timedOut = true;
        if (ptgInteractionAd == null) {
            RewardApi.recordError("fw", indexId, placementId, "ad=null");
            AdLog.logVerbose(manager.adType, "fw-" + indexId + "-ad=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        // The ad is stored before the bid check, so notifyBidWin and notifyBidLoss can still reach
        // a rejected ad.
        manager.interactionAd = ptgInteractionAd;
        if (manager.biddingEnabled) {
            // An ad below the floor is reported as a failure and gets no interaction listener.
            if (ptgInteractionAd.getEcpm() < manager.floorPrice) {
                RewardApi.recordError("fw", indexId, placementId, "bidding-eCpm<后台设定");
                AdLog.logVerbose(manager.adType, "fw-" + indexId + "-bidding-eCpm<后台设定");
                if (eventListener != null) {
                    eventListener.onMessage("fw", indexId);
                }
                return;
            }
            manager.errorCode = "1001";
            try {
                // The eCPM replaces the configured floor; if reading it throws, the price becomes
                // 0.
                manager.floorPrice = (int) ptgInteractionAd.getEcpm();
            } catch (Exception e) {
                manager.floorPrice = 0;
            }
        }
        // Show, click and dismiss events are wired only for accepted ads.
        manager.interactionAd.setAdInteractionListener(new InteractionAdListener(this));
        // Example: eCPM 800 with discountRate 2500 gives (int)(800 × 0.75) = 600; when bidding is
        // off, the configured floorPrice is discounted the same way.
        manager.floorPrice = (int) (manager.floorPrice * ((10000 - manager.discountRate) / 10000.0));
        if (manager.interactionAd.getAdvertData() != null) {
            List<PtgImageInfo> imageList = manager.interactionAd.getAdvertData().getImageList();
            // The title, description and material id are taken only when the ad has at least one
            // image.
            if (imageList != null && imageList.size() > 0) {
                manager.imageUrl = imageList.get(0).getImageUrl();
                manager.title = manager.interactionAd.getAdvertData().getTitle();
                manager.description = manager.interactionAd.getAdvertData().getDesc();
                manager.materialId = manager.interactionAd.getAdvertData().getAid() + "";
            }
        }
        // The load is recorded before the caller gets the discounted price.
        RewardApi.recordLoad("fw", manager.floorPrice, manager.discountRate, indexId, placementId, manager.imageUrl, manager.materialId);
        if (eventListener != null) {
            eventListener.onMessageWithCode("fw", indexId, manager.floorPrice);
        }
    }
}
