/*
 * Forwards a Jy native express ad's show, click and close to the load listener's view listener,
 * each time with the ad's view taken from the manager. Shows and clicks are also reported with the
 * load listener's ids and the manager's price, discount rate and user id.
 */
package ad.mediation;

import java.util.Map;

import ad.core.RewardApi;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;

public class JyNativeExpressInteractionListener implements JyNativeExpress.AdInteractionListener{

    public final JyNativeExpressLoadListener loadListener;

    public JyNativeExpressInteractionListener(
            JyNativeExpressLoadListener loadListener) {
        this.loadListener  = loadListener;
    }

    @Override
    public void onAdShow() {
        String requestId;
        // A null extra-info map or any exception gives "unknown" as the request id. The detail
        // report is sent before the view listener hears of the show.
        try {
            Map<String, Object> extraInfo = loadListener.manager.getNativeExpressAd().getExtraInfo();
            if (extraInfo != null) {
                requestId = (String) extraInfo.get("request_id");
            } else {
                requestId = "unknown";
            }
        } catch (Exception e) {
            requestId = "unknown";
        }
        RewardApi.reportAdDetail(loadListener.context,loadListener.slotId,"jy",loadListener.codeId,loadListener.manager.getFloorPrice(),loadListener.manager.getDiscountRate(),loadListener.manager.getUserId(),loadListener.sceneId,requestId,"","");

        loadListener.viewListener.onViewAttached(loadListener.manager.getNativeExpressAd().getAdView());
    }

    @Override
    public void onAdClicked() {
        // The click is reported before the view listener is called.
        RewardApi.reportEvent(loadListener.context,loadListener.slotId,"jy", loadListener.codeId,loadListener.manager.getFloorPrice(), loadListener.manager.getDiscountRate(), loadListener.manager.getUserId(), loadListener.sceneId);
        loadListener.viewListener.onClick(loadListener.manager.getNativeExpressAd().getAdView());
    }

    @Override
    public void onAdClose() {
        loadListener.viewListener.onClose(loadListener.manager.getNativeExpressAd().getAdView());
    }
}
