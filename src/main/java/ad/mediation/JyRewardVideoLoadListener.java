/*
 * Settles one Jy reward video request through the manager's finished flag. An error or a null ad
 * fails it through onMessage, while a loaded ad is stored, checked against the floor when bidding,
 * given a RewardVideoInteractionListener, discounted and reported with its price through
 * onMessageWithCode.
 */
package ad.mediation;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;

import ad.callback.RewardListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class JyRewardVideoLoadListener implements JyAdNative.RewardVideoAdLoadListener {
    public final String          codeId;
    public final String          sceneId;
    public final Context         context;
    public final JyAdManager     manager;
    public final EventListener   eventListener;
    public final String          slotId;
    public final RewardListener  rewardListener;

    public JyRewardVideoLoadListener(
            JyAdManager manager,String codeId,
            String sceneId, EventListener eventListener,
            Context context,String slotId,RewardListener rewardListener) {
        this.codeId         =  codeId;
        this.sceneId        =  sceneId;
        this.manager        =  manager;
        this.context        =  context;
        this.eventListener  =  eventListener;
        this.slotId         =  slotId;
        this.rewardListener =  rewardListener;
    }

    @Override
    public void onError(int code, String message) {
        if (manager.isFinished()) return;
        // Errors record loss reason 2 before finishing; a null ad or a low bid leaves the loss
        // reason alone.
        manager.setLossReason(2);
        AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "-" + code + "-" + message);
        manager.setFinished(true);

        RewardApi.recordError("jy",codeId,sceneId,code);
        if (eventListener != null) {
           eventListener.onMessage("jy",codeId);
        }
    }


    @Override
    public void onRewardVideoAdLoad(JyRewardVideo rewardVideo) {
        if (manager.isFinished()){
            return;
        }
        // Set before the null check, so any load callback, even one with a null ad, ends the
        // request and later callbacks are dropped.
        manager.setFinished(true);

        if (rewardVideo == null){
            AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "---ad=null");
            RewardApi.recordError("jy",codeId,sceneId,"ad=null");
            if (eventListener != null) {
                eventListener.onMessage("jy",codeId);
            }
            return;
        }
        manager.setRewardVideoAd(rewardVideo);
        // A bid under the floor fails the request, although the ad stays stored. For example, with
        // a floor of 500, a bid of 450 fails, and a bid of 700 is applied as the new price before
        // discounting.
        if (manager.isBidding()) {
            int maxEcpm = manager.getRewardVideoAd().getEcpm();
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
        manager.getRewardVideoAd().setAdInteractionListener(new RewardVideoInteractionListener( this));
        // Reduce the price by the discount rate, given in parts per 10000
        manager.applyFloorPrice((int)(manager.getFloorPrice() * ((10000 - manager.getDiscountRate())/10000.0)));
        // For example, a price of 700 and a rate of 1000 give (int)(700 × 0.9) = 630, which is
        // recorded here and sent to the event listener.
        RewardApi.recordLoad("jy",manager.getFloorPrice(),manager.getDiscountRate(),codeId,sceneId,"","");

        if (eventListener != null) {
            eventListener.onMessageWithCode("jy",codeId, manager.getFloorPrice());
        }


    }
}
