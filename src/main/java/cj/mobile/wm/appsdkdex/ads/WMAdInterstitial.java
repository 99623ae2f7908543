/*
 * Wraps an interstitial ad slot behind InterstitialInterface, so callers use this object while the
 * real ad lives in mInterstitialInterface. The constructor validates the slot and listener and
 * copies the slot's id, mute flag and size. load() then asks AdLoaderManager for a loader
 * asynchronously and hands this object to it through fetchInterstialAd. After that call returns,
 * load() forwards to mInterstitialInterface, which setImplement assigns, or reports no ad if it is
 * still unset. Most other methods delegate to that implementation and return null, 0 or false
 * while it is missing. Errors go through onError, which always reports them with the slot id and,
 * for request failures only, also tells the listener onNoAd.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.wm.appsdkdex.Iparameter.InterstitialParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.IGetBuyerIdListener;
import cj.mobile.wm.common.Iinterface.InterstitialInterface;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.bean.InterstialBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;

import java.util.Map;

import ad.core2.AdLoaderManager;
import ad.core2.StringDecryptor;

public class WMAdInterstitial implements InterstitialInterface, InterstitialParameter {
    /**
     * The real ad that calls are forwarded to. It is null until setImplement runs and again after
     * destroy(), so each forwarding method checks it before use.
     */
    public InterstitialInterface mInterstitialInterface;

    public String adSlotId;
    public XAdInterstitialListener adListener;

    public int adWidth;
    public int adHeight;

    public boolean isMuted;

    /**
     * Set by parametersIsValid. load() does nothing while it is false, so an object built with a
     * null slot or listener never requests an ad.
     */
    public boolean parametersIsValid = false;


    /**
     * 检查参数并保存广告位配置，加载需调用 load()
     *
     * @param adSlot                 广告位配置
     * @param interstitialAdListener 广告回调
     */
    public WMAdInterstitial(WMAdSlot adSlot, XAdInterstitialListener interstitialAdListener) {
        // If validation fails, every field keeps its default: null id and listener, size 0 and not
        // muted.
        if (parametersIsValid(adSlot, interstitialAdListener)) {
            this.adSlotId = adSlot.getSlotId();
            this.isMuted = adSlot.isMuted();
            this.adListener = interstitialAdListener;
            this.adWidth = adSlot.getAdWidth();
            this.adHeight = adSlot.getAdHeight();
        }
    }

    /**
     * 检查参数是否有效
     *
     * @param adSlot                 广告位配置
     * @param interstitialAdListener 广告回调
     * @return 参数是否有效
     */
    public boolean parametersIsValid(WMAdSlot adSlot, XAdInterstitialListener interstitialAdListener) {
        DebugLog.common_all(StringDecryptor.decrypt("XNQpqvqBe!mpbe!tubsu"));
        // Neither null case reaches the listener, because isRequest is false and adListener has
        // not been assigned yet. Only the report is sent, and its slot id is still null.
        if (adSlot == null) {
            String msg = StringDecryptor.decrypt("XNQpqvqBe!beTmpu!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            parametersIsValid = false;
            return false;
        }
        if (interstitialAdListener == null) {
            String msg = StringDecryptor.decrypt("XNQpqvqBe!beMjtufofs!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            parametersIsValid = false;
            return false;
        }
        parametersIsValid = true;
        return true;
    }

    /**
     * 加载广告
     */
    @Override
    public void load() {
        // Returns silently when validation failed, with no callback or report.
        if (parametersIsValid) {
            // The loader is resolved for this slot id, and the result arrives later in one of the
            // two callbacks below.
            AdLoaderManager.loadAdLoaderAsync(getContext(), adSlotId, new AdLoaderManager.LoadCallback() {
                @Override
                public void onLoaded(IAdLoader adLoader) {
                    if (adLoader != null) {
                        // The null check right after this relies on mInterstitialInterface having
                        // been set by the time fetchInterstialAd returns.
                        adLoader.fetchInterstialAd(WMAdInterstitial.this);
                        if (mInterstitialInterface != null) {
                            mInterstitialInterface.load();
                        } else {
                            String msg = StringDecryptor.decrypt("XNQpqvqBe!poMpbefe!gbjm-JoufstujujbmJoufsgbdf!jt!ovmm");
                            DebugLog.common_e(msg);
                            // isRequest is true here, so besides the report the listener receives
                            // onNoAd with the detail text.
                            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, true);
                        }
                    } else {
                        String msg = StringDecryptor.decrypt("XNQpqvqBe!poMpbefe!gbjm-BeMpbefs!jt!ovmm");
                        DebugLog.common_e(msg);
                        onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, true);
                    }
                }

                @Override
                public void onFailed(String reason) {
                    // A failed loader build goes straight to the listener as onNoAd and is not
                    // passed to ReportUtils, unlike the null-loader case above.
                    String msg = StringDecryptor.decrypt("XNQpqvqBe!cvjme!beMpbefs!gbjm!") + reason;
                    DebugLog.common_e(msg);
                    if (adListener != null) {
                        adListener.onNoAd(msg);
                    }
                }
            });
        }
    }

    @Override
    public void show(Context context) {
        // A Throwable from the implementation is caught, logged and reported with code 900015
        // without notifying the listener. A missing implementation is only logged.
        try {
            if (mInterstitialInterface != null) {
                mInterstitialInterface.show(context);
            } else {
                DebugLog.common_e(StringDecryptor.decrypt("XNQpqvqBe!tipx!gbjm-nJoufstujujbmJoufsgbdf!jt!ovmm"));
            }
        } catch (Throwable t) {
            String msg = StringDecryptor.decrypt("XNQpqvqBe!tipx!gbjm!") + t;
            DebugLog.common_e(msg);
            onError(900015, StringDecryptor.decrypt("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
        }
    }

    /**
     * 不提供 buyer id 监听
     */
    @Override
    public IGetBuyerIdListener getBuyerIdListener() {
        return null;
    }

    @Override
    public Context getContext() {
        // The context comes from WMDexAdHelper.gapc() rather than from a caller. load() and
        // onError use it too, while show() uses the context it is given.
        return WMDexAdHelper.gapc();
    }

    @Override
    public XAdInterstitialListener getInterstitialistener() {
        return adListener;
    }

    @Override
    public Map getAdInfo() {
        // Returns null until an implementation is set.
        if (mInterstitialInterface != null) {
            return mInterstitialInterface.getAdInfo();
        }
        return null;
    }

    @Override
    public String getRequestId() {
        // Failures are caught and reported as in show(). Null is returned both when there is no
        // implementation and after a failure.
        try {
            if (mInterstitialInterface != null) {
                return mInterstitialInterface.getRequestId();
            }
        } catch (Throwable t) {
            String msg = StringDecryptor.decrypt("XNQpqvqBe!hfuSfrvftuJe!gbjm!") + t;
            DebugLog.common_e(msg);
            onError(900015, StringDecryptor.decrypt("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
        }
        return null;
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle info) {
        // Bid result notifications are dropped when no implementation is set.
        if (mInterstitialInterface != null) {
            mInterstitialInterface.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle info) {
        if (mInterstitialInterface != null) {
            mInterstitialInterface.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public void destroy() {
        // Clearing both fields makes later calls act as before loading and stops further
        // callbacks. If the implementation's destroy throws, neither field is cleared and the
        // error is reported instead.
        try {
            if (mInterstitialInterface != null) {
                mInterstitialInterface.destroy();
                mInterstitialInterface = null;
            }
            adListener = null;
        } catch (Throwable t) {
            String msg = StringDecryptor.decrypt("XNQpqvqBe!eftuspz!gbjm!") + t;
            DebugLog.common_weak(msg);
            onError(900015, StringDecryptor.decrypt("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
        }
    }

    @Override
    public int getAdWidth() {
        // Logs the value on every read; it is 0 when validation failed.
        DebugLog.common_all(StringDecryptor.decrypt("XNQpqvqBe!beXjeui>") + adWidth);
        return adWidth;
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(StringDecryptor.decrypt("XNQpqvqBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    @Override
    public int getECPM() {
        // Returns 0 as the price until an implementation exists.
        if (mInterstitialInterface != null) {
            return mInterstitialInterface.getECPM();
        }
        return 0;
    }

    @Override
    public String getServerBidToken() {
        // This wrapper supplies no bid token.
        return null;
    }

    @Override
    public String getCurrentVCode() {
        try {
            if (mInterstitialInterface != null) {
                return mInterstitialInterface.getCurrentVCode();
            }
        } catch (Throwable t) {
            String msg = StringDecryptor.decrypt("XNQpqvqBe!hfuDvssfouWDpef!gbjm!") + t;
            DebugLog.common_e(msg);
            onError(900015, StringDecryptor.decrypt("\u909b\u6449\u7413\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // Not ready until an implementation is set; after that its answer is passed through.
        if (mInterstitialInterface != null) {
            return mInterstitialInterface.isReady();
        }
        return false;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    /**
     * 额外 bean 为空
     */
    @Override
    public InterstialBean getExtraBean() {
        return null;
    }

    /**
     * 设置实际的插屏广告实现
     */
    @Override
    public void setImplement(InterstitialInterface implement) {
        // load() checks this field right after fetchInterstialAd returns, so the implementation
        // has to be in place by then for loading to continue. A second call replaces the old
        // implementation without destroying it.
        this.mInterstitialInterface = implement;
    }

    /**
     * 发生错误时上报，并按需通知回调
     *
     * @param adCode    错误码
     * @param msg       发生错误的场景
     * @param detail    错误详情
     * @param isRequest 是否通知回调无广告
     */
    private void onError(int adCode, String msg, String detail, boolean isRequest) {
        // Only request failures notify the listener. The report is always sent, and its slot id
        // can still be null if validation failed.
        if (isRequest) {
            if (adListener != null) {
                adListener.onNoAd(detail);
            }
        }
        ReportUtils.exReport(getContext(), adSlotId, adCode, msg, detail);
    }

}
