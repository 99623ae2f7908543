/*
 * Adapts a splash SDK object to the BaseAdAdapter contract. loadAd2 checks context and SDK
 * availability, then runs SdkInitializer2.init; on success loadSplash creates a CJSplash and loads
 * it. Its listener callbacks drive the notify* methods. showAd wraps the ad in a new HXContainer
 * inside the caller's ViewGroup. When the SDK reports onShow, addSkipImage places a logo into that
 * HXContainer, so the logo depends on showAd having run first.
 */
package com.torrotra.sdk;

import static com.torrotra.sdk.HXConstants.*;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.CJSplash;
import com.torrotra.sdk.ling.listener.CJSplashListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

public class SplashAdapter4 extends BaseAdAdapter {

    /**
     * Null until loadSplash runs and again after release.
     */
    public CJSplash splashAd;

    /**
     * Created in showAd and read by addSkipImage. It stays null until an ad has been shown.
     */
    public HXContainer container;//容器

    public SplashAdapter4(Context ctx, AdInfo3 adInfo, HXSplashAdapterListener adapterListener) {
        super(ctx, adInfo, adapterListener);
    }


    @Override
    public void reportWin(Map<String, Object> params) {
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
    }

    @Override
    public int getEcpm() {
        // Returns defaultEcpm while there is no ad or while status is BIDDING_NONE. Otherwise the
        // SDK price is passed through applyDiscount.
        if (splashAd == null || status == BIDDING_NONE) {
            return defaultEcpm;
        }

        return applyDiscount(splashAd.getEcpm());
    }

    @Override
    public boolean isValid2() {
        // Validity is delegated to the SDK object once it exists.
        if (splashAd == null) {
            return false;
        }
        return splashAd.isValid();
    }


    @Override
    public void loadAd2() {

        // Both checks fail fast through notifyLoadFailed, before any SDK init is attempted.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(ERROR_CONTEXT_NULL, ERROR_CONTEXT_NULL));
            return;
        }

        if (!SdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(TAG, EVENT_AD_RENDER + " loadSplashAd spaceId:" + positionId);
        // Init is keyed by adId. Success continues into loadSplash, and a failure's int code is
        // turned into a string for HXErrorInfo.
        SdkInitializer2.getInstance().init(adId, new InitCallback2() {


            @Override
            public void onSuccess() {
                onInitSucceeded(SplashAdapter4.this);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.logDebug(TAG, EVENT_AD_RENDER + " onInitFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
            }

        });
    }

    /**
     * Called from the init success callback to start the actual load.
     */
    public static void onInitSucceeded(SplashAdapter4 splashAdapter) {
        splashAdapter.loadSplash();
    }

    /**
     * Called from onShow to add the logo once the ad is on screen.
     */
    public static void addLogoView(final SplashAdapter4 splashAdapter) {
        splashAdapter.addSkipImage();
    }

    public final void addSkipImage() {

        try {
            // Returns quietly when showAd has not yet created the wrapper container.
            if (container == null || context == null) {
                return;
            }

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int imageId = ResourceUtils.getDrawableId(context, HXConstants.ICON_LOGO_RES);
            // A resource id of 0 means the drawable was not found. The view is still added, just
            // without an image.
            if (imageId != 0) {
                imageView.setImageResource(imageId);
            }

            // The logo is 220 by 120 pixels, set 15 pixels in from the bottom-right corner of the
            // container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(220, 120);
            layoutParams.rightMargin = 15;
            layoutParams.bottomMargin = 15;
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            container.addView(imageView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void loadSplash() {

        try {
            splashAd = new CJSplash();

            // The SDK receives height before width. Results come back through the listener below.
            splashAd.loadAd(context, positionId, height, width, new CJSplashListener() {

                @Override
                public void onLoad() {
                    Logger.logDebug(TAG, EVENT_AD_RENDER + " onLoad");
                    notifyLoadSucceed();
                }

                @Override
                public void onError(String errCode, String msg) {
                    Logger.logDebug(TAG, EVENT_AD_RENDER + " onError code:" + errCode + ";message:" + msg);
                    notifyLoadFailed(new HXErrorInfo(errCode, msg));
                }

                @Override
                public void onClose() {
                    Logger.logDebug(TAG, EVENT_AD_RENDER + " onClose");
                    notifyClosed();
                }

                @Override
                public void onClick() {
                    Logger.logDebug(TAG, EVENT_AD_RENDER + " onClick");
                    notifyClicked();
                }

                @Override
                public void onShow() {
                    Logger.logDebug(TAG, EVENT_AD_RENDER + " onShow");
                    // The logo is added before the exposure is reported.
                    addLogoView(SplashAdapter4.this);
                    notifyExposed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void showAd(ViewGroup container) {
        try {
            // The checks run in order: container, ad object, ad validity, then context. Each
            // failure reports its own code through notifyExposeFailed.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(ERROR_CONTAINER_NULL, "container is null"));
                return;
            }

            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(ERROR_AD_NULL, "ad is null"));
                return;
            }

            if (!splashAd.isValid()) {
                notifyExposeFailed(new HXErrorInfo(ERROR_AD_INVALID, "ad is not valid"));
                return;
            }

            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(ERROR_CONTEXT_NULL, ERROR_CONTEXT_NULL));
                return;
            }
            // A new wrapper is made on each show, built from the adapter's context and sized by
            // the width and height fields.
            this.container = new HXContainer(this.context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, this.height);
            this.container.setLayoutParams(layoutParams);
            // The Activity comes from the caller's container. If that context is not an Activity,
            // the SDK show is skipped, but the empty wrapper is still added below.
            Context ctx = container.getContext();
            if (ctx instanceof Activity) {
                splashAd.showAd((Activity) ctx, this.container);
            }
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(ERROR_EXCEPTION, e.getMessage()));
        }
    }


    @Override
    public void release() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        // The SDK object is destroyed and cleared before the base class releases its own state.
        splashAd = null;
        super.release();
    }

}
