/*
 * Drives one JY SDK ad request at a time for a single ad format (splash, banner, interstitial,
 * reward video or native express) and holds the state that its load, render and interaction
 * listeners share. A load method records the format in adType and adTag, clears and re-arms a
 * three-second timeout, and hands the request to the SDK together with a format-specific listener.
 * The finished flag makes the first of timeout, error or success the only one reported to
 * loadCallback. The chained setters (floor price, discount, bidding, mute, reward info) must be
 * called before a load because the listeners read them. After a result, the show methods display
 * the stored ad and the bidding report methods notify the SDK about the outcome of the auction.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.callback.AdListener2;
import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.RewardListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.AdStatus;
import ad.core.EventListener;
import ad.core.RewardApi;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyBanner;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.model.AdCode;

import java.util.HashMap;
import java.util.Map;

public class JyAdManager {
    /**
     * A new native loader is created for every load request.
     */
    public JyAdNative   nativeAd;
    public Context      context;
    /**
     * Kept in a field because the timeout handler has no other way to reach the current request's
     * callback.
     */
    public EventListener loadCallback;
    public JySplash     splashAd;

    /**
     * Set by each load method and used by the bidding reports to choose which stored ad to notify:
     * STATUS_1 splash, 2 banner, 3 interstitial, 5 reward video, 6 native express.
     */
    public int adType;
    /**
     * Also the log tag that the listeners use for this request.
     */
    public String adTag ;



    public JyBanner bannerAd;
    public JyInterstitial interstitialAd;
    public JyRewardVideo rewardVideoAd;
    public JyNativeExpress nativeExpressAd;

    public boolean       muted        = false;
    /**
     * True once a load has produced its single outcome. Each load resets it to false before arming
     * the timeout.
     */
    public boolean finished;

    public boolean biddingEnabled;
    /**
     * Overwritten by the listeners on success (first by the bid eCPM when bidding, then by the
     * discount), so a reused manager needs setFloorPrice again before the next load.
     */
    public int      floorPrice;
    /**
     * Given in parts per 10000. For example, 1500 reduces a price of 1000 to 850.
     */
    public int      discountRate;
    public String   sceneId;
    public String   userId;
    public String   rewardData;
    public boolean  serverSideVerify;

    // Fires when a load request has not completed in time
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message madk) {
            super.handleMessage(madk);
            // The code id is carried in the message so that the timeout is logged and recorded
            // against the request that armed it.
            String codeId = (String) madk.obj;
            if (isFinished()){
                return;
            }
            setFinished(true);
            setLossReason(2);
            AdLog.logVerbose(getAdTag(),"jy-"+codeId+"----timeOut");
            RewardApi.recordError("jy",codeId,getSceneId(),"timeOut");
            if (getLoadCallback() != null) {
                getLoadCallback().onMessage("jy",codeId);
            }
        }
    };

    /**
     * Sent as "lossReason" in bidding failure reports. It starts at 1, and the error and timeout
     * paths change it to 2.
     */
    public int lossReason = 1;

    /**
     * Only the interstitial is released here.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Does nothing unless bidding is enabled. The given eCPM is sent under "lossPrice" to
     * whichever stored ad matches adType, and it is skipped if that ad was never loaded.
     */
    public void reportBiddingSuccess(int sortedEcpm) {
        if (!biddingEnabled) return;
        Map<String, Object> code = new HashMap<>();
        code.put("lossPrice", sortedEcpm);
        if (adType == AdStatus.STATUS_1) {
            if (splashAd != null) {
                splashAd.reportBiddingSuccess(code);
            }
        } else if (adType == AdStatus.STATUS_3) {
            if (interstitialAd != null){
                interstitialAd.reportBiddingSuccess(code);
            }
        }else if (adType == AdStatus.STATUS_5) {
            if (rewardVideoAd != null) {
                rewardVideoAd.reportBiddingSuccess(code);
            }
        }else if (adType == AdStatus.STATUS_6) {
            if (nativeExpressAd != null) {
                nativeExpressAd.reportBiddingSuccess(code);
            }
        }else if (adType == AdStatus.STATUS_2){
            if (bannerAd != null){
                bannerAd.reportBiddingSuccess(code);
            }
        }
    }

    /**
     * Reports under "winPrice" the eCPM that beat this network, together with the current loss
     * reason and a numeric id for the winning network adn. adn must not be null because equals is
     * called on it.
     */
    public void reportBiddingFail(int sortedEcpm, String adn) {
        if (!biddingEnabled) return;
        Map<String, Object> code = new HashMap<>();
        code.put("winPrice", sortedEcpm);
        code.put("lossReason", lossReason);

        // Network names outside the five listed map to id 0.
        int adnType = 0;
        if (adn.equals("ks")) adnType = 4;
        else if (adn.equals("csj")) adnType = 3;
        else if (adn.equals("gdt")) adnType = 2;
        else if (adn.equals("bd")) adnType = 5;
        else if (adn.equals("sig")) adnType = 11;
        code.put("adnId", adnType);

        if (adType == AdStatus.STATUS_1) {
            if (splashAd != null) {
                splashAd.reportBiddingFail(code);
            }
        }else if (adType == AdStatus.STATUS_3) {
            if (interstitialAd != null) {
                interstitialAd.reportBiddingFail(code);
            }
        }else if (adType == AdStatus.STATUS_5) {
            if (rewardVideoAd != null) {
                rewardVideoAd.reportBiddingFail(code);
            }
        }else if (adType == AdStatus.STATUS_6) {
            if (nativeExpressAd != null) {
                nativeExpressAd.reportBiddingFail(code);
            }
        }else if (adType == AdStatus.STATUS_2){
            if (bannerAd != null){
                bannerAd.reportBiddingFail(code);
            }
        }
    }

    /**
     * Does nothing until an interstitial has loaded.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
    }

    /**
     * Returns at once, because initialization runs on the shared worker pool. The result is
     * recorded later in AdConfig.jyInitState by SdkInitTask.
     */
    public void init(Context context, String appID) {
        AdConfig.workerPool.execute(new SdkInitTask(this,context,appID));
    }

    /**
     * Loads a banner. The same sequence applies to the other load methods: record the request,
     * fail fast on a null context, reset finished, re-arm the timeout, then call the SDK with a
     * listener bound to this manager.
     */
    public void loadBanner(Context context, String adnId,
                        String sceneId, String codeId, int width, int height,
                        AdListener2 listener2,
                        EventListener loadCallBack) {
        // The callback, scene and context are stored before the null check, so even a failed
        // request replaces the previous request's values.
        this.loadCallback = loadCallBack;
        this.sceneId  = sceneId;
        this.context  =  context;
        adType = AdStatus.STATUS_2;
        adTag  = "banner";
        // Bidding loads are logged under a separate event name, such as "banner-load-bidding".
        String  eventName=(biddingEnabled? adTag+"-load"+"-bidding"
                : adTag+"-load");
        AdLog.logVerbose(eventName,"jy-"+codeId);

        RewardApi.recordRequest("jy",codeId,sceneId);

        // Without a context the failure is reported at once. No timeout is armed and finished is
        // not reset.
        if (context == null) {
            RewardApi.recordError("jy",codeId,sceneId,"context=null");
            AdLog.logVerbose(adTag,"jy-"+codeId+"-context=null");
            if (loadCallBack != null) {
               loadCallBack.onMessage("jy",codeId);
            }
            return;
        }

        // Must come before the SDK call so that a fast callback is not discarded as already
        // finished.
        setFinished(false);
        Message message = new Message();
        message.obj = codeId;
        // Clears any timeout still pending from an earlier load, so at most one timeout is ever
        // queued.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);

        nativeAd = AdSdk.getAdManager().createAdNative(this.context);
        // The width is converted from dp to pixels, and the accepted height is passed as 0.
        AdCode adCode = new AdCode.Builder().setCodeId(codeId).setExpressViewAcceptedSize(AdSdkUtils.dpToPx(context,width), 0.0F)
                .setMute(muted ? false : true).build();
        nativeAd.loadBannerAd(adCode, new JyBannerLoadListener(
               this,codeId,sceneId,loadCallBack,listener2,context,adnId
        ));
    }

    /**
     * Same sequence as loadBanner for a native express ad. Its price is decided only after
     * rendering, in NativeExpressRenderListener.
     */
    public void loadNativeExpress(Context context,String adnId,
                                  String sceneId, String codeId,
                                  int width, int height, ViewListener viewListener, EventListener loadCallBack) {
        this.loadCallback = loadCallBack;
        this.sceneId  = sceneId;
        this.context  = context;
        adType = AdStatus.STATUS_6;
        adTag  = "nativeExpress";
        String  eventName=(biddingEnabled? adTag+"-load"+"-bidding"
                : adTag+"-load");

        AdLog.logVerbose(eventName,"jy-"+codeId);
        RewardApi.recordRequest("jy",codeId,sceneId);

        if (context == null) {
            RewardApi.recordError("jy",codeId,sceneId,"context=null");
            AdLog.logVerbose(adTag,"jy-"+codeId+"-context=null");
            if (loadCallBack != null) {
                loadCallBack.onMessage("jy",codeId);
            }
            return;
        }

        setFinished(false);
        Message message = new Message();
        message.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);

        nativeAd = AdSdk.getAdManager().createAdNative(context);
        AdCode adCode = new AdCode.Builder().setCodeId(codeId).setExpressViewAcceptedSize(AdSdkUtils.dpToPx(context,width), 0.0F)
                .setMute(muted ? false : true).build();
        nativeAd.loadNativeExpressAd(adCode, new JyNativeExpressLoadListener(
                this,codeId,sceneId,loadCallBack,context,adnId,viewListener
        ));
    }



    /**
     * Same sequence as loadBanner for a splash ad, which has no mute option.
     */
    public void loadSplash(Context context, String adnId,
                           String sceneId, String codeId,
                           int width, int height,
                           AdStatusListener statusListener,
                           EventListener loadCallBack
                           ) {
        this.loadCallback = loadCallBack;
        this.sceneId  = sceneId;
        this.context  =  context;
        adType = AdStatus.STATUS_1;
        adTag  = "splash";
        String  eventName=(biddingEnabled? adTag+"-load"+"-bidding"
                : adTag+"-load");

        AdLog.logVerbose(eventName,"jy-"+codeId);
        RewardApi.recordRequest("jy",codeId,sceneId);

        if (context == null) {
            RewardApi.recordError("jy",codeId,sceneId,"context=null");
            AdLog.logVerbose(adTag,"jy-"+codeId+"-context=null");
            if (loadCallBack != null) {
                loadCallBack.onMessage("jy",codeId);
            }
            return;
        }

        setFinished(false);
        Message message = new Message();
        message.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);

        nativeAd = AdSdk.getAdManager().createAdNative(context);
        // Unlike the express formats, the width and height are passed to the SDK as given, without
        // dp conversion.
        AdCode adCode = new AdCode.Builder().setCodeId(codeId).setImgAcceptedSize(width, height).build();
        nativeAd.loadSplashAd(adCode, new JySplashLoadListener(
                this,codeId,sceneId,loadCallBack,statusListener,context,adnId
        ));
    }


    /**
     * Same sequence as loadBanner for an interstitial. adnId becomes the listener's slotId, which
     * is used in the later reports.
     */
    public void loadInterstitial(Context context,String adnId, String codeId,
                                 String sceneId,
                                 AdStateListener adStateListener,
                                 EventListener loadCallBack) {
        this.loadCallback = loadCallBack;
        this.sceneId  = sceneId;
        this.context  =  context;
        adType = AdStatus.STATUS_3;
        adTag  = "interstitial";
        String  eventName=(biddingEnabled? adTag+"-load"+"-bidding"
                : adTag+"-load");
        AdLog.logVerbose(eventName,"jy-"+codeId);
        RewardApi.recordRequest("jy",codeId,sceneId);

        if (this.context == null) {
            RewardApi.recordError("jy",codeId,sceneId,"context=null");
            AdLog.logVerbose(adTag,"jy-"+codeId+"-context=null");
            if (loadCallBack != null) {
                loadCallBack.onMessage("jy",codeId);
            }
            return;
        }

        setFinished(false);
        Message message = new Message();
        message.obj  = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);
        nativeAd = AdSdk.getAdManager().createAdNative(this.context);
        AdCode adCode = new AdCode.Builder().setCodeId(codeId).setMute(muted ? false : true).build();
        nativeAd.loadInterstitialAd(adCode, new InterstitialLoadListener(
                this,codeId,sceneId,loadCallBack,adStateListener,adnId
        ));
    }

    /**
     * Same sequence as loadBanner for a reward video. The RewardListener is passed on to the load
     * listener for the playback and reward callbacks.
     */
    public void loadRewardVideo(Context context,String adnId, String codeId,
                                String sceneId,
                                RewardListener rewardListener,
                                EventListener loadCallBack) {
        this.loadCallback = loadCallBack;
        this.sceneId   = sceneId;
        this.context   = context;
        adType = AdStatus.STATUS_5;
        adTag  = "reward";
        String  eventName=(biddingEnabled? adTag+"-load"+"-bidding"
                : adTag+"-load");
        AdLog.logVerbose(eventName,"jy-"+codeId);

        RewardApi.recordRequest("jy",codeId,sceneId);

        if (context == null) {
            RewardApi.recordError("jy",codeId,sceneId,"context=null");
            AdLog.logVerbose(adTag,"jy-"+codeId+"-context=null");
            if (loadCallBack != null) {
                loadCallBack.onMessage("jy",codeId);
            }
            return;
        }

        setFinished(false);
        Message message = new Message();
        message.obj = codeId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);

        nativeAd = AdSdk.getAdManager().createAdNative(this.context);
        AdCode adSlot = new AdCode.Builder().setCodeId(codeId).setMute(muted ? false : true).build();
        nativeAd.loadRewardVideoAd(adSlot, new JyRewardVideoLoadListener(
                this,codeId,sceneId,loadCallBack,context,adnId,rewardListener
        ) );
    }

    /**
     * Removes everything else from the container so that it holds only the banner. Nothing changes
     * until a banner has loaded.
     */
    public void showBanner(ViewGroup viewGroup) {
        if(bannerAd !=null){
            viewGroup.removeAllViews();
            viewGroup.addView(bannerAd.getAdView());
        }
    }

    /**
     * Returns null until a native express ad has loaded and been stored.
     */
    public View getNativeExpressView(){
        if (nativeExpressAd !=null){
            return nativeExpressAd.getAdView();
        }
        return null;
    }

    public void showRewardVideo(Activity  activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd(activity);
        }
    }

    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }

    /**
     * The chained setters return this so that they can be combined before a load.
     */
    public JyAdManager setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public JyAdManager setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    /**
     * When enabled, a loaded ad whose eCPM is below the floor price is rejected, and the bidding
     * reports are actually sent.
     */
    public JyAdManager setBidding(boolean enabled) {
        this.biddingEnabled = enabled;
        return this;
    }

    /**
     * A non-empty userId is required for reward verification in RewardVideoInteractionListener.
     */
    public JyAdManager setRewardInfo(String userId, String rewardData) {
        this.userId     = userId;
        this.rewardData = rewardData;
        return this;
    }

    public JyAdManager setDiscountRate(int rate) {
        this.discountRate = rate;
        return this;
    }

    /**
     * Chooses whether reward verification starts when the video shows (true) or when the reward
     * callback arrives (false).
     */
    public JyAdManager setServerSideVerify(boolean enabled) {
        this.serverSideVerify = enabled;
        return this;
    }

    /**
     * Set to 2 by the error and timeout paths.
     */
    public void setLossReason(int reason) {
        this.lossReason = reason;
    }

    public JyBanner getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(JyBanner bannerAd) {
        this.bannerAd = bannerAd;
    }

    public JyInterstitial getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(JyInterstitial interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public JyNativeExpress getNativeExpressAd() {
        return nativeExpressAd;
    }

    public void setNativeExpressAd(JyNativeExpress nativeExpressAd) {
        this.nativeExpressAd = nativeExpressAd;
    }

    public JyRewardVideo getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void setRewardVideoAd(JyRewardVideo rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public Context getContext() {
        return context;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns the value that was passed in.
     */
    public boolean setFinished(boolean finished) {
        this.finished = finished;
        return finished;
    }

    public JySplash getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(JySplash splashAd) {
        this.splashAd = splashAd;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRewardData() {
        return rewardData;
    }

    public boolean isServerSideVerify() {
        return serverSideVerify;
    }

    public boolean isBidding() {
        return biddingEnabled;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public String getAdTag() {
        return adTag;
    }

    /**
     * Used by the listeners to replace the price with the bid eCPM and then with the discounted
     * value. It returns the new price.
     */
    public int applyFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return floorPrice;
    }

    public EventListener getLoadCallback() {
        return loadCallback;
    }

}
