/*
 * Wraps the ad SDK's ServiceAd banner view as an icon ad inside the common BaseAdAdapter flow.
 * loadAd2 must run first: it checks the context and SDK, creates the HXContainer and ServiceAd,
 * and maps the SDK's BannerAdListener events onto the notify methods. showAd later attaches that
 * container to the caller's view group. The bidding methods read and report the ServiceAd bid
 * price only when the inherited status is not BIDDING_NONE. release frees the SDK object before
 * the base cleanup runs.
 */
package com.torrotra.sdk.adapter.bhmob;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.baihemob.ad.ad.bean.AdInfo;
import com.baihemob.ad.ad.impl.ServiceAd;
import com.baihemob.ad.ad.listener.BannerAdListener;
import com.baihemob.ad.exception.AdError;
import com.torrotra.sdk.AdInfo3;
import com.torrotra.sdk.BaiheSdkInitializer;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.HXConstants;
import com.torrotra.sdk.Logger;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

/**
 * IconAdapter for BHMob
 */

public class HXBHMobIconAdapter extends BaseAdAdapter {
    /**
     * hxad container
     */
    public HXContainer container;

    /**
     * Stays null until loadAd2 gets past its context, SDK and Activity checks; isValid2, showAd
     * and the bidding calls all test it for null.
     */
    public ServiceAd serviceAd;

    public HXBHMobIconAdapter(Context context, AdInfo3 adInfo3, HXIconAdapterListener iconAdapterListener) {
        super(context,adInfo3,iconAdapterListener);
    }


    /**
     * Each failure is reported through notifyExposeFailed instead of being thrown. If showAd is
     * called before a successful loadAd2, serviceAd is null and the result is ERROR_AD_NULL.
     */
    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL,"container is null"));
                return;
            }
            if (serviceAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL,"ad is null"));
                return;
            }
            if(context == null){
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL,HXConstants.ERROR_CONTEXT_NULL));
                return;
            }
            // Attaches the HXContainer that the ServiceAd was built with, not the ServiceAd
            // itself. The caller's view group is the parent, and the field is the child.
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION,e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> extras) {
        // With BIDDING_NONE nothing is sent. Otherwise the win notice reuses the ad's own bid
        // price, and any SDK error is printed and ignored.
        if (HXConstants.BIDDING_NONE != status) {
            if (null != serviceAd) {
                try {
                    serviceAd.sendWinNotice(serviceAd.getBidPrice());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getEcpm() {
        // When bidding is active and an ad exists, the SDK bid price is passed through
        // applyDiscount. Otherwise the inherited defaultEcpm is returned, and that also happens
        // before loading.
        if (null != serviceAd && HXConstants.BIDDING_NONE != status) {
            return applyDiscount(serviceAd.getBidPrice());
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        // Only checks that a ServiceAd was created; it does not wait for onAdReceive, so it
        // returns true while a load is still in progress.
        return serviceAd != null ;
    }

    @Override
    public void loadAd2() {
        // The checks run in order (context, SDK availability, Activity), and the first one that
        // fails stops the load with its own error code.
        if(context == null){
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL,HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if(!BaiheSdkInitializer.getInstance().isSdkAvailable()){
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED,"sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_FAIL + " loadIconAd spaceId:" + positionId);
        // ServiceAd needs an Activity, so an application or service context fails here with
        // ERROR_NOT_ACTIVITY.
        if(!(context instanceof Activity)){
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY,"context is not Activity"));
            return;
        }
        // SDK initialisation uses the application context and the inherited adId. The ad itself is
        // bound to positionId.
        BaiheSdkInitializer.getInstance().init(context.getApplicationContext(),adId);

        container = new HXContainer(context);
        serviceAd = new ServiceAd((Activity) context,container);
        serviceAd.setAdId(positionId);
        try {
            boolean hideCloseView = false;
            // The close view is hidden only if extras maps hideCloseView to a Boolean true. A
            // missing key, null or a value of another type leaves it shown.
            if(extras != null && extras.containsKey("hideCloseView")){
                Object object = extras.get("hideCloseView");
                if(object != null && object instanceof Boolean){
                    hideCloseView = (boolean)object;
                }
            }
            if(!hideCloseView){
                serviceAd.showCloseView();
            }
            // These setter calls share one try block, so if one throws, the later calls in that
            // block are skipped and the load still goes on.
            serviceAd.setAutoRefreshInterval(30);
            serviceAd.setChannel(Build.BRAND);
        }catch (Throwable e){
            e.printStackTrace();
        }

        // The listener is set before loadAd is called so that no SDK callback is missed. Receive
        // maps to notifyLoadSucceed, expose to notifyExposed, click to notifyClicked and close to
        // notifyClosed.
        serviceAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdClick(AdInfo adInfo) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_FAIL + " onAdClick");
                notifyClicked();
            }

            @Override
            public void onAdClose(AdInfo adInfo) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_FAIL + " onAdClose");
                notifyClosed();
            }

            /**
             * 广告接收成功
             */
            @Override
            public void onAdReceive(AdInfo adInfo) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_FAIL + " onAdReceive");
                notifyLoadSucceed();
            }

            @Override
            public void onAdFailed(AdError adError) {
                // Only the message is taken from the SDK error, and the code stays null. A null
                // AdError therefore yields an HXErrorInfo with both fields null.
                String message = null;
                String code = null;
                if(adError != null){
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_FAIL + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdExpose(AdInfo adInfo) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_FAIL + " onAdExpose");
                notifyExposed();
            }
        });
        if(serviceAd != null){
            serviceAd.loadAd();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> extras) {
        if (HXConstants.BIDDING_NONE != status) {
            // A loss notice is sent only when bidding is active, an ad exists and extras holds
            // winPrice. A value that is not an Integer throws on the cast and is caught and
            // printed.
            if (null != serviceAd && null != extras) {
                try {
                    if (extras.containsKey("winPrice")) {
                        int winPrice = (int) extras.get("winPrice");
                        serviceAd.sendLossNotice(winPrice);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        // The SDK object is freed before the base class release, and this step is skipped when
        // loading never created it.
        if (null != serviceAd) {
            serviceAd.release();
        }
        super.release();
    }

}
