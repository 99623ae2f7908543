/*
 * Passes a splash ad's show, click and end-of-display callbacks to the caller's AdStatusListener,
 * reporting shows and clicks with the shared AdManager's price, scene and material fields.
 * SplashLoadListener2 attaches it once a splash ad is accepted.
 */
package ad.mediation;

import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;

import ad.core.RewardApi;

public class SplashInteractionListener2 implements PtgSplashAd.AdInteractionListener {
    public final SplashLoadListener2 parent;

    public SplashInteractionListener2(SplashLoadListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
        // Clicks are reported before the caller is notified.
        RewardApi.reportEvent(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId);
        if (parent.interaction != null) {
            parent.interaction.onClick();
        }
    }

    @Override
    public void onAdShow() {
        RewardApi.reportAdDetail(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId, "", parent.manager.imageUrl, parent.manager.materialId);
        if (parent.interaction != null) {
            parent.interaction.onShow();
        }
    }

    @Override
    public void onAdSkip() {
        // Skipping, running out of time and a render error all end with the same onClose, so the
        // caller cannot tell them apart.
        if (parent.interaction != null) {
            parent.interaction.onClose();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (parent.interaction != null) {
            parent.interaction.onClose();
        }
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderError(AdError adError) {
        if (parent.interaction != null) {
            parent.interaction.onClose();
        }
    }

    /**
     * onDismiss and onRenderSuccess are not passed on.
     */
    @Override
    public void onDismiss(int i) {

    }
}
