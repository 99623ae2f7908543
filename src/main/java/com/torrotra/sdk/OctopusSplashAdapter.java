/*
 * Loads and shows an Octopus splash ad for a BaseAdAdapter slot, forwarding the SDK's load, show,
 * click and close events to the base class notify methods. loadAd2 must run first: it creates both
 * the SplashAd and the HXContainer the ad draws into, and showAd later attaches that container to
 * the host's view group. When bidding is active, getEcpm, reportWin and reportLoss read and report
 * prices through the same SplashAd. release destroys the ad before the base class cleans up.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;

import java.util.Map;

public class OctopusSplashAdapter extends BaseAdAdapter {

    /**
     * Null until loadAd2 creates it and again after release; the other methods check it before
     * use.
     */
    public SplashAd splashAd;
    /**
     * Created in loadAd2 with the base width and height. It holds the ad and, once the ad is
     * shown, the logo, and showAd adds it to the host's view group.
     */
    public HXContainer container;

    public OctopusSplashAdapter(Context context, AdInfo3 info,
                                HXSplashAdapterListener listener) {
        super(context, info, listener);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void loadAd2() {
        // A missing context ends the load with a failure notice before any SDK call. The constant
        // is used as both the error code and the message.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL,
                    HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        // Looking the class up by name lets the load end with a failure notice when the Octopus
        // SDK is not in the app.
        if (!ClassUtil.classExists(
                "com.octopus.ad.Octopus")) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED,
                    "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_LOAD+" loadSplashAd spaceId:" + positionId);
        //初始化sdk
        SdkInitializer.getInstance()
                .initSdk(adId);
        container = new HXContainer(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        container.setLayoutParams(params);
        splashAd = new SplashAd(context, positionId, container, new SplashAdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_LOAD+" onAdLoadFailed code:" + errorCode);
                // The SDK supplies only a numeric code, so it becomes both the error code and the
                // message.
                notifyLoadFailed(new HXErrorInfo(String.valueOf(errorCode), String.valueOf(errorCode)));
            }

            @Override
            public void onAdShown() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_LOAD+" onAdShown");
                // Each show callback adds a logo to the container before the exposure is reported.
                // addLogoView catches its own exceptions, so notifyExposed still runs if the logo
                // fails.
                showLogo(OctopusSplashAdapter.this);
                notifyExposed();
            }

            @Override
            public void onAdCacheLoaded(boolean success) {
                // Cache readiness is only logged and does not change the load result.
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_LOAD+" onAdCacheLoaded");
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClicked() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_LOAD+" onAdClicked");
                notifyClicked();
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_LOAD+" onAdClosed");
                notifyClosed();
            }

            @Override
            public void onAdLoaded() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_LOAD+" onAdLoaded");
                notifyLoadSucceed();
            }
        });

        splashAd.openAdInNativeBrowser(true);
    }

    @Override
    public boolean isValid2() {
        if (splashAd == null) {
            return false;
        }

        return splashAd.isValid();
    }

    @Override
    public int getEcpm() {
        // With no ad, or when the slot is not in bidding mode, the configured defaultEcpm is
        // returned. Otherwise the SDK price goes through applyDiscount.
        if (splashAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }

        return applyDiscount(splashAd.getPrice());
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE || splashAd == null || map == null) {
            return;
        }
        try {
            // default loss reason code
            String reason = "1006";
            // lossReason 2 maps to "1005", 1 maps to "1002", and any other or missing value maps
            // to "1006". For example, lossReason 1 with winPrice 350 sends sendLossNotice(350,
            // "1002", "OTHER").
            if (map.containsKey("lossReason")) {
                // The casts expect Integer values. Another type, such as a Long, or a null value
                // throws, the catch below takes it, and no notice is sent.
                int code = (int) map.get("lossReason");
                switch (code) {
                    case 2:
                        reason = "1005";
                        break;
                    case 1:
                        reason = "1002";
                        break;
                    default:
                        reason = "1006";
                        break;
                }
            }
            // A missing winPrice is sent as 0.
            int price = 0;
            if (map.containsKey("winPrice")) {
                price = (int) map.get("winPrice");
            }
            splashAd.sendLossNotice(price, reason, "OTHER");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE || splashAd == null || map == null) {
            return;
        }
        try {
            // Without winPrice no win notice is sent at all. A non-Integer value throws and is
            // caught the same way as in reportLoss.
            if (map.containsKey("winPrice")) {
                int price = (int) map.get("winPrice");
                splashAd.sendWinNotice(price);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // The ad is destroyed and cleared before super.release, so getEcpm falls back to
        // defaultEcpm and isValid2 returns false afterwards.
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        super.release();
    }

    /**
     * Adds the logo at the bottom right of the container, 200 by 100 pixels, with a 20 px right
     * margin and a 35 px bottom margin. If the drawable is not found (id 0), an empty ImageView is
     * still added. Any exception is printed and dropped.
     */
    public final void addLogoView() {
        try {
            if (container == null || context == null) {
                return;
            }
            ImageView logo = new ImageView(context);
            int drawableId = ResourceUtils.getDrawableId(context,
                    HXConstants.ICON_LOGO_RES);
            if (drawableId != 0) {
                logo.setImageResource(drawableId);
            }
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(
                            200,
                            100);
            lp.rightMargin = 20;
            lp.bottomMargin = 35;
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            container.addView(logo, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the SplashAdListener in loadAd2 to add the logo when the ad is shown.
     */
    public static void showLogo(OctopusSplashAdapter splashAdapter){
        splashAdapter.addLogoView();
    }

    @Override
    public void showAd(ViewGroup container2) {
        try {
            // Checks run in order: the host container, the ad, the ad's validity, then the
            // adapter's own container. Each failed check reports its own exposure error code. The
            // own container is null when loadAd2 stopped at its early checks.
            if (container2 == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL,
                        "container is null"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL,
                        "ad is null"));
                return;
            }
            if (!splashAd.isValid()) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID,
                        "ad is not valid"));
                return;
            }
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL,
                        "custom container is null"));
                return;
            }
            // The ad is shown first, and then its container is attached to the host group. If the
            // container already has a parent, for example from an earlier showAd call, addView
            // throws IllegalStateException and the catch reports ERROR_EXCEPTION.
            splashAd.showAd();
            container2.addView(container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION,
                    e.getMessage()));
        }
    }


}
