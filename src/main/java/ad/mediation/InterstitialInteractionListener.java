/*
 * Relays the click, show and close callbacks of a loaded interstitial to the caller's
 * AdStateListener and reports clicks and impressions through RewardApi. Every id and price it
 * reports is read from the InterstitialLoadListener that created it. By the time the user sees the
 * ad, that listener has already replaced the manager's floor price with the bid and discount
 * result, so these reports carry the final price.
 */
package ad.mediation;

import java.util.Map;

import ad.core.RewardApi;

import cn.jy.ad.sdk.jyapi.JyInterstitial;

public class InterstitialInteractionListener implements JyInterstitial.AdInteractionListener {
    public final InterstitialLoadListener loadListener;

    public InterstitialInteractionListener(
            InterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        // The caller's listener is optional, but the click is still reported when it is null.
        if (loadListener.adStateListener != null) {
            loadListener.adStateListener.onClick();
        }
        RewardApi.reportEvent(loadListener.manager.getContext(),loadListener.slotId,"jy", loadListener.codeId,loadListener.manager.getFloorPrice(), loadListener.manager.getDiscountRate(), loadListener.manager.getUserId(), loadListener.sceneId);
    }

    @Override
    public void onAdShow() {
        if (loadListener.adStateListener != null) {
            loadListener.adStateListener.onShow();
        }

        // The request id is read from the SDK's extra info under "request_id". It falls back to
        // "unknown" when the map is null or reading it throws. If the map lacks the key, the id is
        // null instead.
        String requestId;
        try {
            Map<String, Object> extraInfo = loadListener.manager.getInterstitialAd().getExtraInfo();
            if (extraInfo != null) {
                requestId = (String) extraInfo.get("request_id");
            } else {
                requestId = "unknown";
            }
        } catch (Exception e) {
            requestId = "unknown";
        }
        RewardApi.reportAdDetail(loadListener.manager.getContext(),loadListener.slotId,"jy",loadListener.codeId,loadListener.manager.getFloorPrice(),loadListener.manager.getDiscountRate(),loadListener.manager.getUserId(),loadListener.sceneId,requestId,"","");
    }

    @Override
    public void onAdClose() {
        if (loadListener.adStateListener != null) {
            loadListener.adStateListener.onClose();
        }
    }
}
