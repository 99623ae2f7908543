/*
 * Handles the Jy banner load result for one request and settles it once through the manager's
 * finished flag: the first load or error callback acts, and later ones return at once. A loaded ad
 * is stored, checked against the floor when bidding, wired to JyBannerInteractionListener,
 * discounted and reported with its price through onMessageWithCode; every failure goes through
 * onMessage instead.
 */
package ad.mediation;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyBanner;

import ad.callback.AdListener2;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class JyBannerLoadListener implements JyAdNative.BannerAdLoadListener {
    public final JyAdManager    manager;
    public final String         codeId;
    public final String         sceneId;
    public final EventListener   eventListener;
    public final AdListener2 adListener;
    public final Context        context;
    public final String         slotId;

    public JyBannerLoadListener(
            JyAdManager manager,String codeId, String sceneId, EventListener eventListener,
            AdListener2 adListener,Context context,String slotId
    ) {
        this.manager        = manager;
        this.codeId         = codeId;
        this.sceneId        = sceneId;
        this.eventListener  = eventListener;
        this.adListener     = adListener;
        this.context        = context;
        this.slotId         = slotId;
    }

    @Override
    public void onBannerAdLoad(JyBanner jyBanner) {
        if (manager.isFinished()){
            return;
        }
        // The request is marked finished before the null check, so a null ad also ends it.
        manager.setFinished(true);
        if (jyBanner == null){
            AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "---ad=null");
            RewardApi.recordError("jy",codeId,sceneId,"ad=null");
            if (eventListener != null) {
                eventListener.onMessage("jy",codeId);
            }
            return;
        }
        manager.setBannerAd(jyBanner);

        // When bidding, a bid below the floor fails the request, although the ad stays stored in
        // the manager; otherwise the bid goes to applyFloorPrice. For example, with a floor of
        // 800, a bid of 700 fails and a bid of 1200 continues at 1200.
        if (manager.isBidding()) {
            int maxEcpm = jyBanner.getEcpm();
            if (maxEcpm < manager.getFloorPrice()) {
                RewardApi.recordError("jy",codeId,sceneId,"bidding-eCpm<后台设定");
                AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "-bidding-eCpm<后台设定");
                if (eventListener != null) {
                    eventListener.onMessage("jy",codeId);
                }
                return;
            }
            manager.applyFloorPrice(maxEcpm);
        }

        manager.getBannerAd().setAdInteractionListener(new JyBannerInteractionListener(this));
        // Reduce the price by the discount rate, given in parts per 10000
        manager.applyFloorPrice((int)(manager.getFloorPrice() * ((10000 - manager.getDiscountRate())/10000.0)));
        // With a price of 1000 and a discount rate of 500, the line above gives (int)(1000 × 0.95)
        // = 950; the cast truncates, so a price of 999 gives 949.
        RewardApi.recordLoad("jy",manager.getFloorPrice(),manager.getDiscountRate(),codeId,sceneId,"","");
        if (eventListener != null){
            eventListener.onMessageWithCode("jy",codeId, manager.getFloorPrice());
        }
    }

    @Override
    public void onError(int code, String message) {
        if (manager.isFinished()){
            return;
        }
        // Errors set loss reason 2; a null ad or a low bid does not set it.
        manager.setLossReason(2);
        AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "-" + code + "-" + message);
        manager.setFinished(true);
        RewardApi.recordError("jy",codeId,sceneId,code);
        if (eventListener != null) {
            eventListener.onMessage("jy",codeId);
        }
    }
}
