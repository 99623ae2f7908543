/*
 * Loads and shows one splash ad from the Fission SDK through the BaseAdAdapter contract. loadAd2
 * checks the context and SDK presence and initialises through FissionSdkManager. From that init
 * callback it requests one splash, stores the first result in splashAd, and posts success to the
 * UI thread once the material is cached. showAd validates the caller's container, the ad, its
 * readiness and the context, and registers event forwarding. It then renders the splash into a new
 * HXContainer sized width by height and adds that view to the caller's container. When the ad
 * reports it is shown, startAddLogoView places a logo in the bottom-left corner of that
 * HXContainer.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;
import java.util.Map;

public class SplashAdapter2 extends BaseAdAdapter {

    /**
     * Set from the first element of the load result; isValid2 and showAd also require its isReady
     * to return true.
     */
    public IFissionSplash splashAd;
    /**
     * The view the splash renders into, created in showAd; startAddLogoView draws into it, so it
     * exists only after showAd has reached that point.
     */
    public HXContainer container;

    public SplashAdapter2(Context context, AdInfo3 adInfo, HXSplashAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public int getEcpm() {
        // Outside bidding, or before an ad has loaded, defaultEcpm is returned instead of the ad's
        // price.
        if (splashAd != null && status != HXConstants.BIDDING_NONE) {
            int ecpm = splashAd.getECpm();
            return applyDiscount(ecpm);
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        // Validity needs both a stored ad and the SDK's ready flag, so an ad that is stored but
        // not ready still counts as invalid.
        if (splashAd == null) {
            return false;
        }
        return splashAd.isReady();
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!FissionSdkManager.getInstance().isSdkPresent()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        // 　开始加载广告
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " loadSplashAd spaceId:" + positionId);

        FissionSdkManager.getInstance().init(adId, slotName, new AdLoadCallback() {
            @Override
            public void onLoaded() {
                // One splash is requested for positionId, and only after the init callback has
                // reported success.
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(2)
                        .setSlotId(positionId)
                        .setCount(1);
                FissionSdk.getLoadManager().loadSplash(builder.build(), new IFissionLoadManager.AsyncSplashLoadListener() {
                    @Override
                    public void onLoad(List<IFissionSplash> list) {
                        // A null list ends silently, while an empty list is a load failure.
                        if (list == null) return;
                        if (list.isEmpty()) {
                            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                            return;
                        }

                        // Storing the ad is not yet a success; that is reported only from
                        // onMaterialCached.
                        splashAd = list.get(0);

                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadSucceed");
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadFailed code:" + code + ";message:" + message);

                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onMaterialCacheFailed(int code, String message) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onMaterialCacheFailed code:" + code + ";message:" + message);

                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onMaterialCached() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onMaterialCached");

                        // Success is posted to the UI thread, so listeners receive
                        // notifyLoadSucceed there rather than on the SDK's callback thread.
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyLoadSucceed();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                // 　初始化失败
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onInitFail code:" + code + ";message:" + message);

                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    @Override
    public void reportWin(Map<String, Object> param) {
        if (status == HXConstants.BIDDING_NONE) return;
        if (splashAd == null) return;

        try {
            int price = splashAd.getECpm();

            // The winning price is the ad's own eCPM as a string, e.g. 500 becomes "500"; SDK
            // errors are only printed.
            splashAd.onBidSuccess(String.valueOf(price));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> param) {
        if (status == HXConstants.BIDDING_NONE) return;
        if (splashAd == null) return;
        if (param == null) return;

        try {
            int price = 0;
            // A missing "winPrice" gives price "0", and winPrice 350 gives "350"; a non-Integer
            // value throws in the cast and is swallowed below, so no loss is sent.
            if (param.containsKey("winPrice")) {
                price = (Integer) param.get("winPrice");
            }

            splashAd.onBidFail(String.valueOf(price), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // The checks run in the order container, ad, readiness, context, and only the first
            // one that fails is reported; nothing is added to any view in those cases.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!splashAd.isReady()) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID, "ad is not valid"));
                return;
            }

            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
                return;
            }

            if (splashAd != null) {
                splashAd.setSplashInteractionListener(new IFissionSplash.SplashInteractionListener() {
                    @Override
                    public void onPresent() {
                    }

                    @Override
                    public void onClick(View view) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdClicked");

                        notifyClicked();
                    }

                    @Override
                    public void onShow() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdExposed");

                        // The logo is added when the SDK reports the ad shown, before listeners
                        // hear notifyExposed.
                        startAddLogoView();

                        notifyExposed();
                    }

                    @Override
                    public void onShowFailed(int code, String message) {
                        notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onSkip() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onSkip");

                        // Skipping and closing both end in notifyClosed, so listeners cannot tell
                        // the two apart.
                        notifyClosed();
                    }

                    @Override
                    public void onClose() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClose");
                        notifyClosed();
                    }
                });
            }

            // this.container is the field, while container is the caller's ViewGroup; the new
            // HXContainer takes the adapter's width and height as its layout size.
            this.container = new HXContainer(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(params);

            // The splash is rendered into the new HXContainer first, and that view is then
            // attached to the caller's container.
            splashAd.showSplash(this.container);
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception while showing is reported as ERROR_EXCEPTION with its message, which
            // may be null.
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    /**
     * 添加logo图
     */
    public final void startAddLogoView() {
        try {
            // container here is the field set in showAd, so before showAd, or without a context,
            // no logo is added.
            if (container == null || context == null) return;

            ImageView logoView = new ImageView(context);
            logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 设置logo
            int iconLogoRes = ResourceUtils.getDrawableId(context, HXConstants.ICON_LOGO_RES);
            // A zero id leaves the image empty, but the view is still added at its fixed size.
            if (iconLogoRes != 0) {
                logoView.setImageResource(iconLogoRes);
            }
            // The logo is 200 by 100 pixels and sits 15 pixels in from the left and bottom edges,
            // anchored to the bottom-left corner.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 100);
            layoutParams.leftMargin = 15;
            layoutParams.bottomMargin = 15;
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            container.addView(logoView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (splashAd != null) {
            // The SDK ad is destroyed first, and then the base cleanup runs.
            splashAd.destroy();
        }
        super.release();
    }
}
