/*
 * Receives the SDK's interstitial load result for one JyAdManager request and turns it into
 * exactly one outcome for the EventListener: onMessage for failure, or onMessageWithCode with a
 * price for success. The manager's finished flag is shared with the load timeout, and whichever of
 * the timeout, the error or the success arrives first wins. A successful load stores the ad on the
 * manager, checks its eCPM against the floor when bidding, discounts the price and attaches an
 * InterstitialInteractionListener.
 */
package ad.mediation;

import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyInterstitial;

import ad.callback.AdStateListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class  InterstitialLoadListener implements JyAdNative.InterstitialAdLoadListener  {
        public final JyAdManager        manager;
        public final EventListener      eventListener;
        public final AdStateListener    adStateListener;
        public final String             slotId;
        public final String             codeId;
        public final String             sceneId;

        public InterstitialLoadListener(
                JyAdManager manager,String codeId, String sceneId,
                EventListener eventListener,
                AdStateListener adStateListener,
                String slotId) {
            this.manager           = manager;
            this.codeId            = codeId;
            this.sceneId           = sceneId;
            this.eventListener     = eventListener;
            this.adStateListener   = adStateListener;
            this.slotId            = slotId;
        }

        @Override
        public void onError(int code, String message) {
            // Ignored when a timeout or an earlier callback has already decided this load.
            if (manager.isFinished()) {
                return;
            }
            // Loss reason 2 is what JyAdManager.reportBiddingFail later sends for this failed
            // load.
            manager.setLossReason(2);
            manager.setFinished(true);
            RewardApi.recordError("jy",codeId,sceneId,code);
            AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "-" + code + "---"+message);
            this.eventListener.onMessage("jy",codeId);
        }



        @Override
        public void onInterstitialAdLoad(JyInterstitial interstitialAd) {
            if (manager.isFinished()){
                return;
            }
            // The flag is set before the null check, so the still-pending timeout message becomes
            // a no-op whatever happens below.
            manager.setFinished(true);
            if (interstitialAd == null){
                AdLog.logVerbose(manager.getAdTag(), "jy-" + codeId + "---ad=null");
                RewardApi.recordError("jy",codeId,sceneId,"ad=null");
                eventListener.onMessage("jy",codeId);
                return;
            }
            // The ad is stored before the bid check, so a rejected bid still leaves it on the
            // manager.
            manager.setInterstitialAd(interstitialAd);
            // Example: with a floor of 500, an eCPM of 400 is reported as a failure, while an eCPM
            // of 800 replaces the floor and becomes the price that is discounted below.
            if (manager.isBidding()) {
                int maxEcpm = manager.getInterstitialAd().getEcpm();
                if (maxEcpm < manager.getFloorPrice()) {
                    RewardApi.recordError("jy",codeId,sceneId,"bidding-eCpm<后台设定");
                    AdLog.logVerbose("interstitial", "jy-" + codeId + "-bidding-eCpm<后台设定");
                    if (eventListener != null) {
                        eventListener.onMessage("jy",codeId);
                    }
                    return;
                }
                manager.applyFloorPrice(maxEcpm);
            }

            manager.getInterstitialAd().setAdInteractionListener(new InterstitialInteractionListener(
                    this ));
            // Reduce the price by the discount rate, given in parts per 10000
            manager.applyFloorPrice((int)(manager.getFloorPrice() * ((10000 - manager.getDiscountRate())/10000.0)));

            // The price recorded here and passed to the event listener is the discounted one. For
            // example, a price of 800 with a rate of 1000 becomes 720.
            RewardApi.recordLoad("jy",manager.getFloorPrice(),manager.getDiscountRate(),codeId,sceneId,"","");

            if (eventListener != null) {
                eventListener.onMessageWithCode("jy",codeId, manager.getFloorPrice());
            }
        }
    }
