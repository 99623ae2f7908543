/*
 * Relays a Jy banner's click, show and close events to the load listener's ad listener when one is
 * set. Clicks and shows are also reported, using the load listener's ids and the manager's price,
 * discount rate and user id.
 */
package ad.mediation;

import java.util.Map;

import ad.core.RewardApi;

import cn.jy.ad.sdk.jyapi.JyBanner;

public class JyBannerInteractionListener implements JyBanner.AdInteractionListener {
    public final JyBannerLoadListener loadListener;

    public JyBannerInteractionListener(
            JyBannerLoadListener loadListener) {
        this.loadListener  = loadListener;
    }

    @Override
    public void onAdClicked() {
        if (loadListener.adListener != null) {
            loadListener.adListener.onClick();
        }
        // The click is reported even when no ad listener is set.
        RewardApi.reportEvent(loadListener.context,loadListener.slotId,"jy", loadListener.codeId,loadListener.manager.getFloorPrice(), loadListener.manager.getDiscountRate(), loadListener.manager.getUserId(), loadListener.sceneId);
    }

    @Override
    public void onAdShow() {
        if (loadListener.adListener != null) {
            loadListener.adListener.onShow();
        }
        String requestId;
        // The request id comes from the banner's extra info. A null map, or any exception such as
        // a value that is not a String, gives "unknown", while a map without the key gives null.
        try {
            Map<String, Object> extraInfo = loadListener.manager.getBannerAd().getExtraInfo();
            if (extraInfo != null) {
                requestId = (String) extraInfo.get("request_id");
            } else {
                requestId = "unknown";
            }
        } catch (Exception e) {
            requestId = "unknown";
        }
        RewardApi.reportAdDetail(loadListener.context,loadListener.slotId,"jy",loadListener.codeId,loadListener.manager.getFloorPrice(),loadListener.manager.getDiscountRate(),loadListener.manager.getUserId(),loadListener.sceneId,requestId,"","");
    }

    @Override
    public void onAdClose() {
        if (loadListener.adListener != null) {
            loadListener.adListener.onClose();
        }
    }
}
