/*
 * Adapts a com.beizi.fusion SplashAd to BaseAdAdapter for splash loading, bidding and display.
 * loadAd2 checks the context and SDK availability, initializes the SDK and creates the ad with a
 * listener that maps SDK events to base notify calls. It then fills a zero width or height with
 * the screen size in pixels and requests the ad in dp. showAd later puts the ad into a new
 * HXContainer, sized from those same pixel values, inside the caller's ViewGroup. The bidding
 * reports follow the same rules as in the rewarded video adapter, and release cancels the ad.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.HashMap;
import java.util.Map;

public class SplashAdapter3 extends BaseAdAdapter {

    public SplashAd splashAd;
    /**
     * The wrapper view built on each showAd call; the showAd parameter with the same name is the
     * caller's parent.
     */
    public HXContainer container;

    public SplashAdapter3(Context context, AdInfo3 adInfo, HXSplashAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            //检查参数
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
                return;
            }
            ///显示广告
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            // Sized in pixels from width and height, which loadAd2 already set to the screen size
            // when they were 0.
            this.container = new HXContainer(context);
            this.container.setLayoutParams(layoutParams);
            //需要调用展示
            splashAd.show(this.container);
            container.addView(this.container);

        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> data) {
        // A non-bidding adapter, or one with no ad, sends no win notice; winPrice is the raw eCPM,
        // not the discounted getEcpm value.
        if (status == HXConstants.BIDDING_NONE || splashAd == null) {
            return;
        }
        try {
            Map<String, String> info = new HashMap<>();
            int winPrice = splashAd.getECPM();
            info.put("winPrice", String.valueOf(winPrice));
            info.put("adnId", "9999");
            splashAd.sendWinNotificationWithInfo(info);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        // A bidding ad quotes its own eCPM after applyDiscount; in the other cases, or when no ad
        // exists yet, defaultEcpm is used.
        if (splashAd != null && status != HXConstants.BIDDING_NONE) {
            //报价使用广告自身eCpm
            return applyDiscount(splashAd.getECPM());
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        return splashAd != null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!BeiZiSdkInitializer.getInstance().isAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " loadSplashAd spaceId:" + positionId);
        // init takes no callback, and the ad is created right after the call returns.
        BeiZiSdkInitializer.getInstance().init(adId);

        splashAd = new SplashAd(context,
                null,
                positionId,
                new AdListener() {
                    @Override
                    public void onAdClicked() {
                        //广告点击
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdClicked");
                        notifyClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        //广告关闭
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdClosed");
                        notifyClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdFailedToLoad code:" + code);
                        // Only an int code is available, so it fills both the code and the
                        // message.
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), String.valueOf(code)));
                    }

                    @Override
                    public void onAdLoaded() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdLoaded");
                        // Load success is reported here; the size is requested only after
                        // construction, by the loadAd call below.
                        notifyLoadSucceed();
                    }

                    @Override
                    public void onAdShown() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdShown");
                        notifyExposed();
                    }

                    @Override
                    public void onAdTick(long arg0) {
                    }
                }, timeoutMs);

        // A zero size falls back to the full screen in pixels, and the field is overwritten, so
        // showAd later uses the same size.
        if (width == 0) {
            width = (int) DisplayUtils.getScreenWidth(context);
        }
        if (height == 0) {
            height = (int) DisplayUtils.getScreenHeight(context);
        }
        //传入展示广告的屏幕宽高。单位是dp。
        if (splashAd != null) {
            // The sizes are converted to dp here: a 1080 x 2340 px screen at density 2.75 requests
            // 393 x 851 (1080 / 2.75 + 0.5 = 393.2 and 2340 / 2.75 + 0.5 = 851.4, both truncated).
            splashAd.loadAd(DisplayUtils.pxToDp(context, width), DisplayUtils.pxToDp(context, height));
        }
    }

    @Override
    public void reportLoss(Map<String, Object> data) {
        // Besides the bidding and ad checks, a null data map means no loss notice is sent.
        if (status == HXConstants.BIDDING_NONE || splashAd == null || data == null) {
            return;
        }
        try {
            Map<String, String> info = new HashMap<>();
            if (data.containsKey("lossReason")) {
                // Reasons 1 and 2 pass through, and any other value, such as 7, becomes 999. A
                // Long or null value makes the cast throw, the catch prints it, and nothing is
                // sent.
                int lossReason = (int) data.get("lossReason");
                switch (lossReason) {
                    case 1:
                        info.put("lossReason", "1");
                        break;
                    case 2:
                        info.put("lossReason", "2");
                        break;
                    default:
                        info.put("lossReason", "999");
                        break;
                }
            }
            if (data.containsKey("winPrice")) {
                // winPrice is optional and is copied only when present; it also has to be an
                // Integer.
                info.put("winPrice", String.valueOf((int) data.get("winPrice")));
            }
            info.put("adnId", "9999");
            splashAd.sendLossNotificationWithInfo(info);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (splashAd != null) {
            // The splash ad is cancelled, not destroyed, before the base release runs.
            splashAd.cancel(null);
        }
        super.release();
    }
}
