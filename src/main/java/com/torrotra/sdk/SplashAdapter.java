/*
 * Wraps one UBiX splash ad as a BaseAdAdapter. loadAd2 checks the context and whether the SDK is
 * available, launches the SDK with adId, creates a splash manager, and registers a listener that
 * maps UBiX callbacks onto the base notify methods before calling loadAd. showAd wraps the ad in a
 * new HXContainer, sized by the base width and height, and adds that to the caller's ViewGroup.
 * When the ad is exposed, addLogo draws a logo in the bottom-left corner of that wrapper. Pricing,
 * win and loss notices read the same manager and return early when status is BIDDING_NONE.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.splash.UBiXSplashAdListener;
import com.ubix.ssp.open.splash.UBiXSplashManager;

import java.util.Map;

/**
 * UBiX 开屏广告
 */
public class SplashAdapter extends BaseAdAdapter {

    /**
     * Replaced by a new manager on every loadAd2 call; getEcpm, isValid2, showAd and the bidding
     * notices all read it.
     */
    public UBiXSplashManager splashManager;

    /**
     * The wrapper created by showAd and used by addLogo; while it is null, addLogo does nothing.
     */
    public HXContainer container;

    public SplashAdapter(Context context, AdInfo3 adInfo, HXSplashAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public int getEcpm() {
        if (splashManager != null && status != HXConstants.BIDDING_NONE) {
            // The manager's price is narrowed with an int cast before applyDiscount; with status
            // BIDDING_NONE, defaultEcpm is returned.
            return applyDiscount((int) splashManager.getPrice());
        }
        return defaultEcpm;
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        if (splashManager != null) {
            try {
                // The win notice sends the manager's raw price, not the discounted getEcpm value.
                splashManager.winNotice(splashManager.getPrice());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isValid2() {
        // Needs both a manager and the manager's own isValid.
        return !(splashManager == null) && splashManager.isValid();
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " loadSplashAd spaceId:" + positionId);
        // launchSdk runs on every load, before the splash manager is created.
        SdkInitHelper.getInstance().launchSdk(adId);
        splashManager = UBiXAdManager.createSpreadAd();
        // The listener is attached here, and loadAd is called after it.
        splashManager.loadSplashAd(context, positionId, new UBiXSplashAdListener() {
            @Override
            public void onAdClicked() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdClicked");
                notifyClicked();
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdClosed");
                notifyClosed();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                // A null AdError gives an expose failure with a null code and a null message.
                String errorCode = null;
                String errorMsg = null;
                if (adError != null) {
                    errorCode = adError.getErrorCode() + "";
                    errorMsg = adError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdExposeFailed code:" + errorCode + ";message:" + errorMsg);
                notifyExposeFailed(new HXErrorInfo(errorCode, errorMsg));
            }

            @Override
            public void onAdExposed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdExposed");
                // The logo is added to the wrapper before exposure is signalled.
                addLogo();
                notifyExposed();
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                String errorCode = null;
                String errorMsg = null;
                if (adError != null) {
                    errorCode = adError.getErrorCode() + "";
                    errorMsg = adError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdLoadFailed code:" + errorCode + ";message:" + errorMsg);
                notifyLoadFailed(new HXErrorInfo(errorCode, errorMsg));
            }

            @Override
            public void onAdLoadSucceed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdLoadSucceed");
                notifyLoadSucceed();
            }

            @Override
            public void onAdResponseSucceed() {
                // Only logged; load success comes from onAdLoadSucceed.
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdResponseSucceed");

            }

            @Override
            public void onAdSkipped() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdSkipped");
                // A skip goes to notifySkipped, apart from the close path.
                notifySkipped();
            }
        });
        if (splashManager != null) {
            splashManager.loadAd();
        }
    }

    /**
     * 添加广告标识
     */
    public final void addLogo() {
        try {
            // Returns silently before showAd has made a wrapper, or when there is no context.
            if (container == null || context == null) return;

            ImageView adLogo = new ImageView(context);
            adLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            // An id of 0 means the drawable was not found; the ImageView is still added, just
            // without an image.
            int id = ResourceUtils.getDrawableId(context, HXConstants.ICON_LOGO_RES);
            if (id != 0) adLogo.setImageResource(id);
            // The logo is 220 by 120 pixels, anchored at the bottom-left, 15 pixels in from the
            // left edge and 105 up from the bottom.
            FrameLayout.LayoutParams splashLogoParam = new FrameLayout.LayoutParams(220, 120);
            splashLogoParam.leftMargin = 15;
            splashLogoParam.bottomMargin = 105;
            splashLogoParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
            container.addView(adLogo, splashLogoParam);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // Each check sends its own error code. The ad's validity is checked before the
            // context, so an invalid ad with a null context reports ERROR_AD_INVALID.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (splashManager == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!splashManager.isValid()) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID, "ad is not valid"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
                return;
            }
            // A new wrapper is made on each call and replaces the field that addLogo reads; it is
            // sized from the base width and height.
            this.container = new HXContainer(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(layoutParams);
            // The ad is rendered into the wrapper before the wrapper is attached to the caller's
            // container.
            splashManager.showAd(this.container);
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while showing is reported as ERROR_EXCEPTION, carrying the exception's
            // message.
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        if (splashManager == null || map == null) {
            return;
        }
        try {
            UBiXAdLossInfo adLossInfo = new UBiXAdLossInfo();
            if (map.containsKey("lossReason")) {
                // lossReason 1 maps to "104", 2 to "101", and any other Integer to "106". An
                // absent key leaves the field unset. A non-Integer value throws and the catch
                // drops the notice.
                int lossReason = (Integer) map.get("lossReason");
                if (lossReason == 1) {
                    adLossInfo.lossReason = "104";
                } else if (lossReason == 2) {
                    adLossInfo.lossReason = "101";
                } else {
                    adLossInfo.lossReason = "106";
                }
            }
            if (map.containsKey("winPrice")) {
                adLossInfo.winPrice = (Integer) map.get("winPrice");
            }
            // The winning platform is always sent as "other", and winPrice is copied only when
            // present.
            adLossInfo.winPlatform = "other";
            splashManager.lossNotice(adLossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (splashManager != null) {
            // The splash manager is destroyed before the base release.
            splashManager.destroy();
        }
        super.release();
    }

}
