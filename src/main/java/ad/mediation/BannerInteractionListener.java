/*
 * Handles a banner's render and interaction callbacks once BannerLoadListener has started
 * rendering; for banners the render result, not the load, ends the request. On render success it
 * checks the bid and discounts the price in the shared AdManager, then stores the view and
 * material fields there, records the load and reports success. Clicks, shows and dismissals are
 * reported with the manager's current price and scene and passed on to the AdListener2 held by the
 * parent.
 */
package ad.mediation;

import android.view.View;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import ad.core.AdLog;
import ad.core.RewardApi;

import java.util.List;

public class BannerInteractionListener implements PtgNativeExpressAd.AdInteractionListener {
    /**
     * The parent supplies the ids, context and listeners captured when the load started.
     */
    public final BannerLoadListener parent;
    public final PtgNativeExpressAd ad;

    public BannerInteractionListener(BannerLoadListener parent, PtgNativeExpressAd ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // The price and scene are read from the manager when the click happens, so they match the
        // last accepted load.
        RewardApi.reportEvent(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId);
        if (parent.listener != null) {
            parent.listener.onClick();
        }
    }

    @Override
    public void onAdShow() {
        // The show report includes the image URL and material id stored at render success.
        RewardApi.reportAdDetail(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId, "", parent.manager.imageUrl, parent.manager.materialId);
        if (parent.listener != null) {
            parent.listener.onShow();
        }
    }

    @Override
    public void onAdDismiss() {
        if (parent.listener != null) {
            parent.listener.onClose();
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        // BannerLoadListener never sets timedOut on load, so this is the first point where the
        // banner request can end; a render that finishes after the 3 s timeout is ignored.
        if (parent.manager.timedOut) {
            return;
        }
        parent.manager.timedOut = true;
        if (ad == null) {
            RewardApi.recordError("fw", parent.indexId, parent.placementId, "ad=null");
            AdLog.logVerbose(parent.manager.adType, "fw-" + parent.indexId + "-ad=null");
            if (parent.eventListener != null) {
                parent.eventListener.onMessage("fw", parent.indexId);
            }
            return;
        }
        if (parent.manager.biddingEnabled) {
            // A rejected bid returns before adView is set, so addAdView adds nothing for it.
            if (ad.getEcpm() < parent.manager.floorPrice) {
                RewardApi.recordError("fw", parent.indexId, parent.placementId, "bidding-eCpm<后台设定");
                AdLog.logVerbose(parent.manager.adType, "fw-" + parent.indexId + "-bidding-eCpm<后台设定");
                if (parent.eventListener != null) {
                    parent.eventListener.onMessage("fw", parent.indexId);
                }
                return;
            }
            // notifyBidLoss later sends this code if the bid is lost.
            parent.manager.errorCode = "1001";
            try {
                parent.manager.floorPrice = (int) ad.getEcpm();
            } catch (Exception e) {
                parent.manager.floorPrice = 0;
            }
        }
        parent.manager.adView = view;
        // Example: eCPM 300 with discountRate 1000 gives (int)(300 × 0.9) = 270, which becomes
        // floorPrice and the reported price.
        parent.manager.floorPrice = (int) (parent.manager.floorPrice * ((10000 - parent.manager.discountRate) / 10000.0));
        // Reads through manager.nativeAd, which BannerLoadListener set to this same ad before
        // rendering.
        if (parent.manager.nativeAd.getAdvertData() != null) {
            List<PtgImageInfo> imageList = parent.manager.nativeAd.getAdvertData().getImageList();
            if (imageList != null && imageList.size() > 0) {
                parent.manager.imageUrl = imageList.get(0).getImageUrl();
                parent.manager.title = parent.manager.nativeAd.getAdvertData().getTitle();
                parent.manager.description = parent.manager.nativeAd.getAdvertData().getDesc();
                parent.manager.materialId = parent.manager.nativeAd.getAdvertData().getAid() + "";
            }
        }
        RewardApi.recordLoad("fw", parent.manager.floorPrice, parent.manager.discountRate, parent.indexId, parent.placementId, parent.manager.imageUrl, parent.manager.materialId);
        if (parent.eventListener != null) {
            parent.eventListener.onMessageWithCode("fw", parent.indexId, parent.manager.floorPrice);
        }
    }

    @Override
    public void onRenderFail(AdError adError) {
        if (parent.manager.timedOut) {
            return;
        }
        // A render failure ends the request like a load error, with code 1005.
        parent.manager.timedOut = true;
        parent.manager.errorCode = "1005";
        RewardApi.recordError("fw", parent.indexId, parent.placementId, adError.getErrorCode());
        if (parent.eventListener != null) {
            parent.eventListener.onMessage("fw", parent.indexId);
        }
        AdLog.logVerbose(parent.manager.adType, "fw-" + parent.indexId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
    }
}
