/*
 * Passes an interstitial's show, click and dismiss callbacks to the caller's AdStateListener, and
 * reports shows and clicks with the price, scene and material fields held in the shared AdManager.
 * InteractionLoadListener attaches it only when the loaded ad is accepted.
 */
package ad.mediation;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;

import ad.core.RewardApi;

public class InteractionAdListener implements PtgInteractionAd.AdInteractionListener {
    public final InteractionLoadListener parent;

    public InteractionAdListener(InteractionLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismiss() {
        if (parent.listener != null) {
            parent.listener.onClose();
        }
    }

    @Override
    public void onAdShow() {
        // The show report uses the discounted price and the material fields written at load.
        RewardApi.reportAdDetail(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId, "", parent.manager.imageUrl, parent.manager.materialId);
        if (parent.listener != null) {
            parent.listener.onShow();
        }
    }

    @Override
    public void onAdClicked() {
        // A click is reported before the caller is notified.
        RewardApi.reportEvent(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId);
        if (parent.listener != null) {
            parent.listener.onClick();
        }
    }

    /**
     * Render errors after loading are not passed on to the caller.
     */
    @Override
    public void onRenderError(AdError adError) {

    }
}
