/*
 * Wraps a native express ad slot behind INativeExpressInterface and starts loading as soon as it
 * is constructed with a valid slot and listener. The loader obtained from AdLoaderManager receives
 * this object through fetchNativeExpressAd. Any implementation passed to setImplement then serves
 * the forwarding methods, which return null, 0 or false while it is unset. Unlike the interstitial
 * wrapper, this class has no load() or validity flag: failed validation leaves the fields at their
 * defaults and skips loading. Errors are reported through onError with the slot id, and the
 * listener is told onNoAd only for request failures.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.wm.appsdkdex.Iparameter.INativeExpressParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.IGetBuyerIdListener;
import cj.mobile.wm.common.Iinterface.INativeExpressInterface;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.bean.NativeExpressBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;

import java.util.Map;

import ad.core2.AdLoaderManager;
import ad.core2.StringDecryptor;

public class WMAdNativeExpress implements INativeExpressInterface, INativeExpressParameter {
    public INativeExpressInterface nativeExpressInterface;

    public String adSlotId;
    public XAdNativeExpressListener adListener;

    public int adWidth;
    public int adHeight;

    /**
     * Construction itself starts the load, so the listener can be called back after the
     * constructor returns. With invalid input no load starts and no onNoAd is sent.
     */
    public WMAdNativeExpress(WMAdSlot adSlot, XAdNativeExpressListener nativeExpressListener) {
        if (parametersIsValid(adSlot, nativeExpressListener)) {
            this.adSlotId = adSlot.getSlotId();
            this.adListener = nativeExpressListener;
            this.adWidth = adSlot.getAdWidth();
            this.adHeight = adSlot.getAdHeight();
        } else {
            return;
        }
        // Runs only after the fields are set, because loadAd uses adSlotId and its callbacks use
        // adListener.
        loadAd();
    }

    @Override
    public void setImplement(INativeExpressInterface implement) {
        // Replaces any previous implementation without destroying it; the forwarding methods use
        // whichever was set last.
        this.nativeExpressInterface = implement;
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // Clears the implementation and listener so no further callbacks arrive. If the
        // implementation's destroy throws, both fields are kept and the failure is reported with
        // code 900013.
        try {
            if (nativeExpressInterface != null) {
                nativeExpressInterface.destroy();
                nativeExpressInterface = null;
            }
            adListener = null;
        } catch (Throwable t) {
            String msg = StringDecryptor.decrypt("XNFyqsfttBe!eftuspz!gbjm!") + t;
            DebugLog.common_weak(msg);
            onError(900013, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
        }
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(StringDecryptor.decrypt("XNFyqsfttBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    @Override
    public Map getAdInfo() {
        // Returns null until an implementation is set.
        if (nativeExpressInterface != null) {
            return nativeExpressInterface.getAdInfo();
        }
        return null;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }


    @Override
    public int getAdWidth() {
        // Logs the value on every read; it is 0 when validation failed.
        DebugLog.common_all(StringDecryptor.decrypt("XNFyqsfttBe!beXjeui>") + adWidth);
        return adWidth;
    }


    @Override
    public XAdNativeExpressListener getNativeExpressListener() {
        return adListener;
    }

    @Override
    public IGetBuyerIdListener getBuyerIdListener() {
        return null;
    }

    @Override
    public Context getContext() {
        // The context comes from WMDexAdHelper.gapc() and is used for loading and for error
        // reports.
        return WMDexAdHelper.gapc();
    }

    @Override
    public int getECPM() {
        // Returns 0 as the price while no implementation is set.
        if (nativeExpressInterface != null) {
            return nativeExpressInterface.getECPM();
        }
        return 0;
    }

    @Override
    public String getCurrentVCode() {
        // A Throwable is caught and reported with code 900013 without notifying the listener. Null
        // covers both a missing implementation and a failure.
        try {
            if (nativeExpressInterface != null) {
                return nativeExpressInterface.getCurrentVCode();
            }
        } catch (Throwable t) {
            String msg = StringDecryptor.decrypt("XNFyqsfttBe!hfuDvssfouWDpef!gbjm!") + t;
            DebugLog.common_e(msg);
            onError(900013, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
        }
        return null;
    }

    @Override
    public String getRequestId() {
        // Handled like getCurrentVCode: failures are reported and null is returned.
        try {
            if (nativeExpressInterface != null) {
                return nativeExpressInterface.getRequestId();
            }
        } catch (Throwable t) {
            String msg = StringDecryptor.decrypt("XNFyqsfttBe!hfuSfrvftuJe!gbjm!") + t;
            DebugLog.common_e(msg);
            onError(900013, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
        }
        return null;
    }

    @Override
    public String getServerBidToken() {
        return null;
    }


    @Override
    public boolean isReady() {
        // Not ready until an implementation is set.
        if (nativeExpressInterface != null) {
            return nativeExpressInterface.isReady();
        }
        return false;
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle info) {
        // Bid result notifications are silently dropped without an implementation.
        if (nativeExpressInterface != null) {
            nativeExpressInterface.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle info) {
        if (nativeExpressInterface != null) {
            nativeExpressInterface.sendWinNotificationWithInfo(info);
        }
    }

    /**
     * 额外 bean 为空
     */
    @Override
    public NativeExpressBean getExtraBean() {
        // This wrapper supplies no extra bean.
        return null;
    }

    /**
     * 检查参数是否有效
     *
     * @param adSlot                广告位配置
     * @param nativeExpressListener 广告回调
     * @return 参数是否有效
     */
    public boolean parametersIsValid(WMAdSlot adSlot, XAdNativeExpressListener nativeExpressListener) {
        DebugLog.common_all(StringDecryptor.decrypt("XNFyqsfttBe!mpbe!tubsu"));
        // Both null cases send a report with a null slot id and never reach the listener, because
        // isRequest is false and adListener is not yet assigned. The constructor acts on the
        // return value, since no flag is stored.
        if (adSlot == null) {
            String msg = StringDecryptor.decrypt("XNFyqsfttBe!beTmpu!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            return false;
        }
        if (nativeExpressListener == null) {
            String msg = StringDecryptor.decrypt("XNFyqsfttBe!beMjtufofs!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            return false;
        }
        return true;
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // On success the loader receives this object through fetchNativeExpressAd; only a null
        // loader is treated as a failure here.
        AdLoaderManager.loadAdLoaderAsync(getContext(), adSlotId, new AdLoaderManager.LoadCallback() {
            @Override
            public void onLoaded(IAdLoader adLoader) {
                if (adLoader != null) {
                    adLoader.fetchNativeExpressAd(WMAdNativeExpress.this);
                } else {
                    String msg = StringDecryptor.decrypt("XNFyqsfttBe!poMpbefe!gbjm-BeMpbefs!jt!ovmm");
                    DebugLog.common_e(msg);
                    // isRequest is true, so the listener gets onNoAd as well as the report.
                    onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, true);
                }
            }

            @Override
            public void onFailed(String reason) {
                // Build failures go straight to the listener as onNoAd and are not reported.
                String msg = StringDecryptor.decrypt("XNFyqsfttBe!cvjme!beMpbefs!gbjm-") + reason;
                DebugLog.common_e(msg);
                if (adListener != null) {
                    adListener.onNoAd(msg);
                }
            }
        });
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
        // Only request failures notify the listener, while the report is always sent.
        if (isRequest) {
            if (adListener != null) {
                adListener.onNoAd(detail);
            }
        }
        ReportUtils.exReport(getContext(), adSlotId, adCode, msg, detail);
    }

}
