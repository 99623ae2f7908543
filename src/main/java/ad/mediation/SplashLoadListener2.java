/*
 * Receives the SDK's result for a splash ad started by AdManager.loadSplash. The first of SDK
 * error, SDK timeout, load, or the manager's own 3 s timeout ends the request through timedOut. A
 * loaded ad is stored in the manager and, when bidding is on, must reach floorPrice. An accepted
 * ad gets a discounted price, material fields and a SplashInteractionListener2 before the
 * EventListener receives the price.
 */
package ad.mediation;

import android.content.Context;

import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import ad.callback.AdStatusListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

import java.util.List;

public class SplashLoadListener2 implements PtgAdNative.SplashAdListener {
    public final AdManager manager;
    public final String indexId;
    public final String placementId;
    public final EventListener eventListener;
    public final Context context;
    public final String sourceId;
    /**
     * The AdStatusListener is passed on to SplashInteractionListener2.
     */
    public final AdStatusListener interaction;

    public SplashLoadListener2(AdManager manager, String indexId, String placementId, EventListener eventListener, Context context, String sourceId, AdStatusListener interaction) {
        this.manager = manager;
        this.indexId = indexId;
        this.placementId = placementId;
        this.eventListener = eventListener;
        this.context = context;
        this.sourceId = sourceId;
        this.interaction = interaction;
    }

    @Override
    public void onError(AdError adError) {
        if (manager.timedOut) {
            return;
        }
        manager.timedOut = true;
        // Splash load errors write code 1004, whereas the other formats' load errors write 1005;
        // notifyBidLoss sends whichever was stored.
        manager.errorCode = "1004";
        RewardApi.recordError("fw", indexId, placementId, adError.getErrorCode());
        if (eventListener != null) {
            eventListener.onMessage("fw", indexId);
        }
        AdLog.logVerbose(manager.adType, "fw-" + indexId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }

    @Override
    public void onTimeout() {
        // The SDK's own timeout is handled like the manager's 3 s timeout and writes the same code
        // 1003; whichever arrives first ends the request.
        if (manager.timedOut) {
            return;
        }
        manager.timedOut = true;
        manager.errorCode = "1003";
        RewardApi.recordError("fw", indexId, placementId, "ad-timeOut");
        if (eventListener != null) {
            eventListener.onMessage("fw", indexId);
        }
        AdLog.logVerbose(manager.adType, "fw-" + indexId + "-ad-timeOut");
    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ptgSplashAd) {
        if (manager.timedOut) {
            return;
        }
        // The request is marked finished before the ad is checked, so a null or rejected ad also
        // keeps later timeouts silent.
        manager.timedOut = true;
        if (ptgSplashAd == null) {
            RewardApi.recordError("fw", indexId, placementId, "ad=null");
            AdLog.logVerbose(manager.adType, "fw-" + indexId + "-ad=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        // The ad is stored before the bid check, so notifyBidWin and notifyBidLoss can still reach
        // a rejected ad.
        manager.splashAd = ptgSplashAd;
        if (manager.biddingEnabled) {
            if (ptgSplashAd.getEcpm() < manager.floorPrice) {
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
                manager.floorPrice = (int) ptgSplashAd.getEcpm();
            } catch (Exception e) {
                manager.floorPrice = 0;
            }
        }
        // Example: eCPM 600 with discountRate 2000 gives (int)(600 × 0.8) = 480.
        manager.floorPrice = (int) (manager.floorPrice * ((10000 - manager.discountRate) / 10000.0));
        if (manager.splashAd.getAdvertData() != null) {
            List<PtgImageInfo> imageList = manager.splashAd.getAdvertData().getImageList();
            // Only the image URL depends on the image list; title, description and material id are
            // taken whenever advert data exists.
            if (imageList != null && imageList.size() > 0) {
                manager.imageUrl = imageList.get(0).getImageUrl();
            }
            manager.title = manager.splashAd.getAdvertData().getTitle();
            manager.description = manager.splashAd.getAdvertData().getDesc();
            // Splash ads take their material id from getMaterialId, whereas the other formats use
            // getAid.
            manager.materialId = manager.splashAd.getAdvertData().getMaterialId();
        }
        RewardApi.recordLoad("fw", manager.floorPrice, manager.discountRate, indexId, placementId, manager.imageUrl, manager.materialId);
        // The interaction listener is attached before the caller is told of success, so a
        // showSplash call made from onMessageWithCode delivers events.
        manager.splashAd.setSplashInteractionListener(new SplashInteractionListener2(this));
        if (eventListener != null) {
            eventListener.onMessageWithCode("fw", indexId, manager.floorPrice);
        }
    }
}
