/*
 * Relays a Jy splash's click, exposure and close to the load listener's status listener when one
 * is set. Clicks and exposures are also reported with the load listener's ids and the manager's
 * price, discount rate and user id.
 */
package ad.mediation;

import java.util.Map;

import ad.core.RewardApi;

import cn.jy.ad.sdk.jyapi.JySplash;

public class JySplashInteractionListener implements JySplash.AdInteractionListener  {
    public final JySplashLoadListener loadListener;

    public JySplashInteractionListener(
           JySplashLoadListener loadListener) {
        this.loadListener  =  loadListener;
    }

    @Override
    public void onAdClicked() {
        if (loadListener.statusListener != null) {
            loadListener.statusListener.onClick();
        }
        // The click report follows the status listener call and is sent even when no status
        // listener is set.
        RewardApi.reportEvent(loadListener.context,loadListener.slotId,"jy", loadListener.codeId,loadListener.manager.getFloorPrice(), loadListener.manager.getDiscountRate(), loadListener.manager.getUserId(), loadListener.sceneId);
    }

    /**
     * Left empty: the show callback and the detail report come from onAdExposure instead, so a
     * show without an exposure reports nothing.
     */
    @Override
    public void onAdShow() {

    }


    @Override
    public void onAdExposure() {
        if (loadListener.statusListener != null) {
            loadListener.statusListener.onShow();
        }

        String requestId;
        // A null extra-info map or any exception gives "unknown"; a map lacking the key gives
        // null.
        try {
            Map<String, Object> extraInfo = loadListener.manager.getSplashAd().getExtraInfo();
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
        if (loadListener.statusListener != null) {
            loadListener.statusListener.onClose();
        }
    }
}
