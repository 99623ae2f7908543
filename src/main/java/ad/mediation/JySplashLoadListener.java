/*
 * Settles one Jy splash request through the manager's finished flag, so only the first load or
 * error callback acts. Errors and null ads fail through onMessage; a loaded splash is stored,
 * checked against the floor when bidding, given a JySplashInteractionListener, discounted and sent
 * to onMessageWithCode with its final price.
 */
package ad.mediation;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JySplash;

import ad.callback.AdStatusListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class JySplashLoadListener implements JyAdNative.SplashAdLoadListener {
    public final JyAdManager      manager;
    public final Context          context;
    public final EventListener    eventListener;
    public final String           slotId;
    public final String      codeId;
    public final String      sceneId;
    public final AdStatusListener statusListener;

    public JySplashLoadListener(
            JyAdManager manager,String codeId, String sceneId,
            EventListener eventListener,
            AdStatusListener statusListener,
            Context context,String slotId) {
        this.manager        =  manager;
        this.codeId         =  codeId;
        this.sceneId        =  sceneId;
        this.eventListener  =  eventListener;
        this.statusListener =  statusListener;
        this.context        =  context;
        this.slotId         = slotId;
    }

    @Override
    public void onError(int code, String message) {
        if (manager.isFinished()) return;
        manager.setLossReason(2);
        // Errors set loss reason 2 and log under the "splash" tag rather than the manager's tag.
        AdLog.logVerbose("splash", "jy-" + codeId + "-" + code + "-" + message);
        manager.setFinished(true);

        RewardApi.recordError("jy",codeId,sceneId,code);

        if (eventListener != null) {
            eventListener.onMessage("jy",codeId);
        }
    }

    @Override
    public void onSplashAdLoad(JySplash splashAd) {
        if (manager.isFinished()) return;
        // Finished is set before the null check, so a null splash still closes the request.
        manager.setFinished(true);
        if (splashAd == null) {
            RewardApi.recordError("jy",codeId,sceneId,"AD=null");
            AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "-AD=null");
            if (eventListener != null) {
                eventListener.onMessage("jy",codeId);
            }
            return;
        }
        manager.setSplashAd(splashAd);
        // A bid below the floor fails the request while the ad stays in the manager. For example,
        // with a floor of 300, a bid of 250 fails and a bid of 400 becomes the price.
        if (manager.isBidding()) {
            int eCpm = splashAd.getEcpm();

            if (eCpm < manager.getFloorPrice()) {
                RewardApi.recordError("jy",codeId,sceneId,"bidding-eCpm<后台设定");
                AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "-bidding-eCpm<后台设定");
                if (eventListener != null) {
                    eventListener.onMessage("jy",codeId);
                }
                return;
            }
            manager.applyFloorPrice(eCpm);
        }
        manager.getSplashAd().setAdInteractionListener(new JySplashInteractionListener(this ));
        // Reduce the price by the discount rate, given in parts per 10000
        manager.applyFloorPrice((int)(manager.getFloorPrice() * ((10000 - manager.getDiscountRate())/10000.0)));

        // After the discount, for example, a price of 400 at a rate of 2500 gives (int)(400 ×
        // 0.75) = 300, the value recorded here and passed on.
        RewardApi.recordLoad("jy",manager.getFloorPrice(),manager.getDiscountRate(),codeId,sceneId,"","");

        if (eventListener != null) {
            eventListener.onMessageWithCode("jy",codeId,manager.getFloorPrice());
        }
    }

}
