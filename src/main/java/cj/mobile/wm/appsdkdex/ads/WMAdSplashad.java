/*
 * Wraps a splash ad whose real work is done by a delegate ISplashInterface held in
 * splashInterface. load and getBuyerIdWithAdSlotId first validate their arguments and store the
 * request state, then call buildAdLoader. buildAdLoader reuses an existing delegate, or asks
 * AdLoaderManager for an IAdLoader asynchronously and passes this object to fetchSplashAd.
 * doRequest then sends the request to the delegate, either as a buyer-id query or as an ad load.
 * Other methods forward to the delegate when it is set. Failures are logged and reported through
 * ReportUtils, and some of them also reach the listener's onNoAd.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cj.mobile.wm.appsdkdex.Iparameter.ISplashParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Ibase.XAdBaseListener;
import cj.mobile.wm.common.Iinterface.IGetBuyerIdListener;
import cj.mobile.wm.common.Iinterface.ISplashInterface;
import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.SplashBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.ConstantInfo;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.common.utils.Utils;

import java.util.Map;

import ad.core2.AdLoaderManager;
import ad.core2.StringDecryptor;

/**
 * 开屏广告
 */

public class WMAdSplashad implements ISplashInterface, ISplashParameter {
    /**
     * Copied from the slot in load; a non-empty value sends load down the server-bid request path
     * instead of the standard one.
     */
    public String serverBidToken;
    /**
     * 广告位id
     */
    public String adSlotId;
    /**
     * 当前广告位准备要请求的广告信息
     */
    public WMAdSlot adSlot;
    /**
     * Stays null until setImplement assigns it, and destroy sets it back to null. While it is
     * null, the forwarding getters return null, 0 or false.
     */
    public ISplashInterface splashInterface;
    public XAdSplashListener adListener;
    /**
     * load clears this field and getBuyerIdWithAdSlotId sets it. While it is null, getAdWidth and
     * getAdHeight log the size they return.
     */
    public IGetBuyerIdListener getBuyerIdListener;
    /**
     * Taken from the slot's ext map in load; when it is non-null, getAdHeight reserves room for
     * the bottom layout.
     */
    public SplashBean mapSplashDrop;

    /**
     * WMAdSplashad构造方法
     */
    public WMAdSplashad() {
    }

    /**
     * Once a delegate exists, it is reused for every later request and no new loader is fetched.
     */
    public void buildAdLoader(final int requestType) {
        if (this.splashInterface != null) {
            doRequest(requestType);
            return;
        }
        AdLoaderManager.loadAdLoaderAsync(getContext(), adSlotId, new AdLoaderManager.LoadCallback() {
            @Override
            public void onLoaded(IAdLoader asd) {
                if (asd != null) {
                    // fetchSplashAd receives this object; splashInterface, normally filled through
                    // setImplement, must be non-null after the call or the request ends in onError
                    // with the listener notified.
                    asd.fetchSplashAd(WMAdSplashad.this);
                    if (splashInterface != null) {
                        doRequest(requestType);
                    } else {
                        String errorMsg = StringDecryptor.decrypt("XNSfxbseBe!poMpbefe!gbjm-sfxpseJoufsgbdf!jt!ovmm");
                        DebugLog.common_e(errorMsg);
                        WMAdSplashad.this.onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), errorMsg, true);
                    }
                } else {
                    String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!poMpbefe!gbjm-BeMpbefs!jt!ovmm");
                    DebugLog.common_e(errorMsg);
                    WMAdSplashad.this.onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), errorMsg, true);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A loader failure gets a prefix on its message and goes straight to the listener;
                // it does not pass through onError, so nothing is sent to ReportUtils.
                errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!cvjme!beMpbefs!gbjm-") + errorMsg;
                DebugLog.common_e(errorMsg);
                if (adListener != null) {
                    adListener.onNoAd(errorMsg);
                }
            }
        });
    }

    /**
     * Requires a non-null splashInterface. REQUEST_SERVER_BID_BUYER_ID asks for a buyer id; every
     * other type, server-bid or standard, calls load with the stored slot and listener.
     */
    public void doRequest(int requestType) {
        if (requestType == ConstantInfo.Config.REQUEST_SERVER_BID_BUYER_ID) {
            splashInterface.getBuyerIdWithAdSlotId(adSlotId, getBuyerIdListener);
        } else {
            splashInterface.load(adSlot, adListener);
        }
    }

    @Override
    public String getServerBidToken() {
        return serverBidToken;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    @Override
    public Context getContext() {
        // The same context serves the loader lookup and every ReportUtils report.
        return WMDexAdHelper.gapc();
    }

    public int adWidth;
    public int adHeight;
    /**
     * getCountDownDuration may overwrite this field with its default.
     */
    public int countDownDuration;

    /**
     * 广告的宽度
     *
     * @return 广告宽度，单位px
     */
    @Override
    public int getAdWidth() {
        if (getBuyerIdListener == null) {
            DebugLog.common_all(StringDecryptor.decrypt("XNTqmbtiBe!beXjeui>") + adWidth);
        }
        return adWidth;
    }

    /**
     * 广告的高度
     *
     * @return 广告高度，单位px
     */
    @Override
    public int getAdHeight() {
        // The height is reduced only while it is positive and an extra bean is present. This
        // reserves SPLASH_BOTTOM_LAYOUT_HEIGHT (120 dp, converted by Utils.dip2px) for the bottom
        // layout. adHeight itself stays as the slot gave it, so every call gives the same value.
        int height = adHeight;
        if (height > 0 && getExtraBean() != null) {
            height -= Utils.dip2px(SPLASH_BOTTOM_LAYOUT_HEIGHT);
        }
        if (getBuyerIdListener == null) {
            DebugLog.common_all(StringDecryptor.decrypt("XNTqmbtiBe!beIfjhiu>") + height);
        }
        return height;
    }

    /**
     * 获取倒计时时间，不在有效范围内时使用默认值。
     *
     * @return 倒计时时长，单位秒
     */
    @Override
    public int getCountDownDuration() {
        // An out-of-range value is replaced by 5 and stored in the field, so later calls take the
        // custom branch. For example, a slot value missing from VALID_COUNTDOWN_RANGES is first
        // returned as 5 and then stays 5.
        if (!ConstantInfo.Config.VALID_COUNTDOWN_RANGES.contains(countDownDuration)) {
            countDownDuration = 5;
            DebugLog.init_weak(StringDecryptor.decrypt("efgbvmu!dpvouEpxo!") + countDownDuration);
        } else {
            DebugLog.init_weak(StringDecryptor.decrypt("dvtupn!dpvouEpxo!") + countDownDuration);
        }
        return countDownDuration;
    }


    /**
     * 获取请求ID
     */
    @Override
    public String getRequestId() {
        // A delegate exception is logged and reported without notifying the listener, and the
        // method returns null.
        try {
            return splashInterface != null ? splashInterface.getRequestId() : null;
        } catch (Throwable ex) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!hfuSfrvftuJe!gbjm!") + ex;
            DebugLog.common_e(errorMsg);
            onError(900017, StringDecryptor.decrypt("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), errorMsg, false);
        }
        return null;
    }

    @Override
    public int getECPM() {
        // Unlike getRequestId, this call is not wrapped in try/catch; it returns 0 when there is
        // no delegate.
        return splashInterface != null ? splashInterface.getECPM() : 0;
    }

    @Override
    public String getCurrentVCode() {
        try {
            return splashInterface != null ? splashInterface.getCurrentVCode() : null;
        } catch (Throwable ex) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!hfuDvssfouWDpef!gbjm!") + ex;
            DebugLog.common_e(errorMsg);
            onError(900017, StringDecryptor.decrypt("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), errorMsg, false);
        }
        return null;
    }

    /**
     * 开屏广告展示方法
     *
     * @param viewGroup view
     */
    @Override
    public void show(final ViewGroup viewGroup) {
        // A null container or a missing delegate is only logged, and the listener hears nothing.
        // An exception from the delegate's show is reported without notifying the listener either.
        try {
            if (viewGroup != null) {
                if (splashInterface != null) {
                    splashInterface.show(viewGroup);
                } else {
                    DebugLog.common_e(StringDecryptor.decrypt("XNTqmbtiBe!tipx!gbjm-tqmbtiJoufsgbdf!jt!ovmm"));
                }
            } else {
                DebugLog.common_e(StringDecryptor.decrypt("XNTqmbtiBe!tipx!gbjm-tqmbtiDpoubjofs!jt!ovmm"));
            }
        } catch (Throwable ex) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!tipx!gbjm!") + ex;
            DebugLog.common_e(errorMsg);
            onError(900017, StringDecryptor.decrypt("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), errorMsg, false);
        }
    }

    /**
     * 判断开屏广告是否准备好了，加载成功了才能展示调用
     */
    @Override
    public boolean isReady() {
        return splashInterface != null ? splashInterface.isReady() : false;
    }

    @Override
    public void load(WMAdSlot adSlot, XAdSplashListener listener) {
        // The listener is stored before validation, but validation failures do not call it.
        // Clearing getBuyerIdListener marks this object as serving a load request.
        adListener = listener;
        getBuyerIdListener = null;
        if (parametersIsValid(adSlot, listener)) {
            this.adSlot = adSlot;
            adSlotId = adSlot.getSlotId();
            serverBidToken = adSlot.getServerBidToken();
            adWidth = adSlot.getAdWidth();
            adHeight = adSlot.getAdHeight();
            countDownDuration = adSlot.getCountDownDuration();
            // If ext is present but has no entry for the key, mapSplashDrop becomes null. If ext
            // itself is null, any earlier value is kept.
            if (adSlot.getExt() != null) {
                mapSplashDrop = (SplashBean) adSlot.getExt().get(StringDecryptor.decrypt("fyu`tqmbti`cfbo"));
            }
            // TextUtils.isEmpty treats both null and "" as no token, so either one selects the
            // standard load.
            if (!TextUtils.isEmpty(adSlot.getServerBidToken())) {
                buildAdLoader(ConstantInfo.Config.REQUEST_SERVER_BID_LOAD);
            } else {
                buildAdLoader(ConstantInfo.Config.REQUEST_STANDARD_LOAD);
            }
        }
    }

    @Override
    public void getBuyerIdWithAdSlotId(String adSlotId, IGetBuyerIdListener listener) {
        // This path does not change adListener or adSlot; only adSlotId and the buyer-id listener
        // are replaced before the loader is built.
        if (buyerIdParametersIsValid(adSlotId, listener)) {
            this.adSlotId = adSlotId;
            getBuyerIdListener = listener;
            buildAdLoader(ConstantInfo.Config.REQUEST_SERVER_BID_BUYER_ID);
        }
    }

    @Override
    public IGetBuyerIdListener getBuyerIdListener() {
        return getBuyerIdListener;
    }

    @Override
    public XAdSplashListener getSplashListener() {
        return adListener;
    }


    @Override
    public Map getAdInfo() {
        return splashInterface != null ? splashInterface.getAdInfo() : null;
    }

    @Override
    public SplashBean getExtraBean() {
        return mapSplashDrop;
    }

    /**
     * The report is always sent with the current adSlotId, which can still be null or an earlier
     * slot's id when validation fails before it is assigned.
     */
    private void onError(int errorCode, String errorType, String errorMsg, boolean notifyListener) {
        if (notifyListener) {
            XAdBaseListener listener = adListener;
            if (listener != null) {
                listener.onNoAd(errorMsg);
            }
        }
        //埋点
        ReportUtils.exReport(getContext(), adSlotId, errorCode, errorType, errorMsg);
    }

    /**
     * 检查请求参数
     *
     * @param slot     广告位的{@link WMAdSlot}
     * @param listener 广告事件监听器，回调{@link XAdBaseListener}
     */
    public boolean parametersIsValid(WMAdSlot slot, XAdSplashListener listener) {
        // The slot is checked before the listener, so a call where both are null reports only the
        // slot error.
        DebugLog.common_all(StringDecryptor.decrypt("XNTqmbtiBe!mpbe!tubsu"));
        if (slot == null) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!beTmpu!jt!ovmm");
            DebugLog.common_e(errorMsg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), errorMsg, false);
            return false;
        }
        if (listener == null) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!beMjtufofs!jt!ovmm");
            DebugLog.common_e(errorMsg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), errorMsg, false);
            return false;
        }
        return true;
    }

    /**
     * 检查getBuyerId接口请求参数
     *
     * @param adSlotId String
     * @param listener 回调{@link IGetBuyerIdListener}
     */
    public boolean buyerIdParametersIsValid(String adSlotId, IGetBuyerIdListener listener) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(adSlotId)) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!beTmpuJe!jt!ovmm");
            DebugLog.common_e(errorMsg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), errorMsg, false);
            return false;
        }
        if (listener == null) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!hfuCvzfsJeMjtufofs!jt!ovmm");
            DebugLog.common_e(errorMsg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), errorMsg, false);
            return false;
        }
        return true;
    }

    /**
     * 销毁方法
     */
    @Override
    public void destroy() {
        // With the delegate cleared, a later request runs buildAdLoader's asynchronous path again.
        // adSlot, adSlotId and getBuyerIdListener are left as they were.
        try {
            if (splashInterface != null) {
                splashInterface.destroy();
                splashInterface = null;
            }

            adListener = null;
            mapSplashDrop = null;

        } catch (Throwable ex) {
            String errorMsg = StringDecryptor.decrypt("XNTqmbtiBe!eftuspz!gbjm!") + ex;
            DebugLog.common_weak(errorMsg);
            onError(900017, StringDecryptor.decrypt("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), errorMsg, false);
        }
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle extraBundle) {
        // Without a delegate, the win notice is dropped without any log.
        if (splashInterface != null) {
            splashInterface.sendWinNotificationWithInfo(extraBundle);
        }
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle extraBundle) {
        // Without a delegate, the loss notice is dropped without any log.
        if (splashInterface != null) {
            splashInterface.sendLossNotificationWithInfo(extraBundle);
        }
    }

    @Override
    public void setImplement(ISplashInterface splashInterface) {
        // buildAdLoader and every forwarding method decide their path by whether this field is
        // non-null.
        this.splashInterface = splashInterface;
    }

    /**
     * Given in dp and converted with Utils.dip2px in getAdHeight; this is an instance field, not a
     * static constant.
     */
    public final int SPLASH_BOTTOM_LAYOUT_HEIGHT = 120;
}
