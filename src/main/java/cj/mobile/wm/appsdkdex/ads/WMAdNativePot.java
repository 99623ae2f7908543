/*
 * Wraps a native pot ad slot. The constructor validates the slot and listener, copies the slot id
 * and size, then asks AdLoaderManager for a loader asynchronously. A loader that arrives receives
 * this object through fetchNativePotAd. A delegate stored by setImplement then answers the
 * forwarded readiness, eCPM, request id, bid-notification and destroy calls. Until a delegate
 * exists, these return null, false or 0, or do nothing. Errors are logged and sent to
 * ReportUtils.exReport, and the loading path also tells the listener through onNoAd.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.wm.appsdkdex.Iparameter.INativePotParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.IGetBuyerIdListener;
import cj.mobile.wm.common.Iinterface.INativePotInterface;
import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.bean.NativeBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;

import ad.core2.AdLoaderManager;
import ad.core2.StringDecryptor;

public class WMAdNativePot implements INativePotInterface, INativePotParameter {
    public XAdNativePotListener adListener;
    public String adSlotId;
    /**
     * Delegate assigned only by setImplement in this class; it is null before that and again after
     * destroy, and each forwarding method then falls back to its default.
     */
    public INativePotInterface nativePotInterface;
    public int adWidth;
    public int adHeight;

    /**
     * Loading starts at once when validation passes; on invalid input the fields keep their
     * defaults (null id, zero size) and no load is attempted.
     */
    public WMAdNativePot(WMAdSlot adSlot, XAdNativePotListener adListener) {
        if (parametersIsValid(adSlot, adListener)){
            this.adSlotId = adSlot.getSlotId();
            this.adListener = adListener;
            this.adWidth = adSlot.getAdWidth();
            this.adHeight = adSlot.getAdHeight();
            loadAd();
        }
    }

    /**
     * The slot is checked before the listener, so with both null only the slot error is reported;
     * both cases use code 200022 with isReport false, so only exReport hears of it.
     */
    public boolean parametersIsValid(WMAdSlot adSlot, XAdNativePotListener nativePotListener){
        DebugLog.common_all(StringDecryptor.decrypt("XNObujwfBe!mpbe!tubsu"));
        if (adSlot == null){
            String msg = StringDecryptor.decrypt("XNObujwfBe!beTmpu!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            return false;
        }else if (nativePotListener == null){
            String msg = StringDecryptor.decrypt("XNObujwfBe!beMjtufofs!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            return false;
        }
        return true;
    }

    /**
     * isReport only gates the onNoAd callback; exReport runs on every call and uses the current
     * adSlotId, which is still null when validation failed.
     */
    private void onError(int code, String desc, String msg, boolean isReport){
        if (isReport && adListener != null){
            adListener.onNoAd(msg);
        }
        ReportUtils.exReport(getContext(), adSlotId, code, desc, msg);
    }

    @Override
    public String getCurrentVCode() {
        try {
            if (nativePotInterface != null){
                return nativePotInterface.getCurrentVCode();
            }
        }catch (Throwable e){
            String s = StringDecryptor.decrypt("XNObujwfBe!hfuDvssfouWDpef!gbjm!") + e;
            DebugLog.common_e(s);
            onError(900014, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), s, false);
        }
        return null;
    }

    @Override
    public boolean isReady() {
        try {
            if (nativePotInterface != null){
                return nativePotInterface.isReady();
            }
        }catch (Throwable e){
            String s = StringDecryptor.decrypt("XNObujwfBe!jtSfbez!gbjm!") + e;
            DebugLog.common_w(s);
            onError(900014, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), s, false);
        }
        return false;
    }

    @Override
    public int getECPM() {
        // Returns 0 while no delegate is set, which is also what callers see before loading
        // completes.
        if (nativePotInterface != null){
            return nativePotInterface.getECPM();
        }
        return 0;
    }

    @Override
    public String getRequestId() {
        try {
            if (nativePotInterface != null){
                return nativePotInterface.getRequestId();
            }
        }catch (Throwable e){
            String s = StringDecryptor.decrypt("XNObujwfBe!hfuSfrvftuJe!gbjm!") + e;
            DebugLog.common_e(s);
            onError(900014, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), s, false);
        }
        return null;
    }

    @Override
    public void destroy() {
        // The delegate is nulled after destroying it so later calls get defaults; if destroy
        // throws, the listener assignment is skipped and the listener stays set.
        try {
            if (nativePotInterface != null){
                nativePotInterface.destroy();
                nativePotInterface = null;
            }
            adListener = null;
        }catch (Throwable e){
            String s = StringDecryptor.decrypt("XNObujwfBe!eftuspz!gbjm!") + e;
            DebugLog.common_weak(s);
            onError(900014, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), s, false);
        }
    }

    @Override
    public int getAdWidth() {
        DebugLog.common_all(StringDecryptor.decrypt("XNObujwfBe!beXjeui>") + adWidth);
        return adWidth;
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(StringDecryptor.decrypt("XNObujwfBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    /**
     * A null loader goes through onError with isReport true, so the listener gets onNoAd and
     * exReport also runs; onFailed only logs and notifies, without exReport.
     */
    public void loadAd() {
        AdLoaderManager.loadAdLoaderAsync(getContext(), adSlotId, new AdLoaderManager.LoadCallback() {
            @Override
            public void onLoaded(IAdLoader adLoader) {
                if (adLoader != null){
                    // Passes this wrapper as the parameter object, exposing slot id, size, context
                    // and listener through the getters here.
                    adLoader.fetchNativePotAd(WMAdNativePot.this);
                }else {
                    String msg = StringDecryptor.decrypt("XNObujwfBe!poMpbefe!gbjm-BeMpbefs!jt!ovmm");
                    DebugLog.common_e(msg);
                    onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, true);
                }
            }

            @Override
            public void onFailed(String s) {
                String msg = StringDecryptor.decrypt("XNObujwfBe!cvjme!beMpbefs!gbjm!") + s;
                DebugLog.common_e(msg);
                if (adListener != null){
                    adListener.onNoAd(msg);
                }
            }
        });

    }

    @Override
    public void setImplement(INativePotInterface implement) {
        nativePotInterface = implement;
    }

    /**
     * No extra bean, server bid token or buyer id listener is supplied by this wrapper.
     */
    @Override
    public NativeBean getExtraBean() {
        return null;
    }

    @Override
    public XAdNativePotListener getNativePotListener() {
        return adListener;
    }

    /**
     * Context is fetched from WMDexAdHelper.gapc() on each call and is used for both loading and
     * error reports.
     */
    @Override
    public Context getContext() {
        return WMDexAdHelper.gapc();
    }

    @Override
    public String getServerBidToken() {
        return null;
    }

    @Override
    public IGetBuyerIdListener getBuyerIdListener() {
        return null;
    }


    @Override
    public void sendWinNotificationWithInfo(Bundle info) {
        // Bid results are dropped silently when no delegate has been set.
        if (nativePotInterface != null){
            nativePotInterface.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle info) {
        if (nativePotInterface != null){
            nativePotInterface.sendLossNotificationWithInfo(info);
        }
    }
}
