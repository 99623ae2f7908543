/*
 * Wraps a rewarded video ad slot and loads it in two steps. The constructor only validates its
 * inputs, records the result in parametersIsValid and copies the slot id, orientation, size and
 * listener. load() then fetches a loader through AdLoaderManager, hands this object to
 * fetchRewordVideoAd and calls load() on the delegate set by setImplement. Readiness, eCPM,
 * request id, ad info, show, bid notifications and destroy are forwarded to that delegate, with
 * null, false or 0 when it is absent. Errors are logged and reported through ReportUtils.exReport
 * with code 200022 or 900016.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;

import cj.mobile.wm.appsdkdex.Iparameter.IRewordParameter;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.Iinterface.IGetBuyerIdListener;
import cj.mobile.wm.common.Iinterface.IRewordInterface;
import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;
import cj.mobile.wm.common.bean.RewordBean;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;

import java.util.Map;

import ad.core2.AdLoaderManager;
import ad.core2.StringDecryptor;

public class WMAdRewardVideo implements IRewordInterface, IRewordParameter {
    public int orientation;
    public String adslotId;
    public XAdRewardVideoListener adListener;
    public IRewordInterface rewordInterface;
    public int adWidth, adHeight;

    public WMAdRewardVideo(WMAdSlot adSlot, XAdRewardVideoListener rewardVideoListener){
        if (parametersIsValid(adSlot, rewardVideoListener)){
            this.adslotId = adSlot.getSlotId();
            this.orientation = adSlot.getOrientation();
            this.adListener = rewardVideoListener;
            this.adWidth = adSlot.getAdWidth();
            this.adHeight = adSlot.getAdHeight();
        }
    }

    /**
     * Set by the validation method of the same name and read by load(), so a wrapper built with a
     * null slot or listener never starts loading.
     */
    public boolean parametersIsValid = false;
    /**
     * The slot is checked first; each failure reports code 200022 with isReport false, so no
     * listener callback is made.
     */
    public boolean parametersIsValid(WMAdSlot adSlot, XAdRewardVideoListener rewardVideoListener){
        DebugLog.common_all(StringDecryptor.decrypt("XNSfxbseBe!mpbe!tubsu"));
        if (adSlot == null){
            String msg = StringDecryptor.decrypt("XNSfxbseBe!beTmpu!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            parametersIsValid = false;
            return false;
        }else if (rewardVideoListener == null){
            String msg = StringDecryptor.decrypt("XNSfxbseBe!beMjtufofs!jt!ovmm");
            DebugLog.common_e(msg);
            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, false);
            parametersIsValid = false;
            return false;
        }
        parametersIsValid = true;
        return true;
    }

    /**
     * exReport runs on every call; onNoAd fires only when isReport is true and a listener is still
     * attached.
     */
    private void onError(int code, String desc, String msg, boolean isReport){
        if (isReport && adListener != null){
            adListener.onNoAd(msg);
        }
        ReportUtils.exReport(getContext(), adslotId, code, desc, msg);

    }
    @Override
    public String getCurrentVCode() {
        try {
                if (rewordInterface != null){
                    return rewordInterface.getCurrentVCode();
                }

        }catch (Throwable e){
            String msg = StringDecryptor.decrypt("XNSfxbseBe!hfuDvssfouWDpef!gbjm!") + e;
            DebugLog.common_e(msg);
            onError(900016, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), msg, false);
            return null;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // There is no try block here, so an exception from the delegate's isReady propagates to
        // the caller.
        if (rewordInterface != null){
                return rewordInterface.isReady();
        }
        return false;
    }

    @Override
    public int getECPM() {
        // Yields 0 until a delegate has been set.
        return rewordInterface != null ? rewordInterface.getECPM() : 0;
    }

    @Override
    public String getRequestId() {
        try {
            if (rewordInterface != null){
                return rewordInterface.getRequestId();
            }
        }catch (Throwable e){
            String s = StringDecryptor.decrypt("XNSfxbseBe!hfuSfrvftuJe!gbjm!") + e;
            DebugLog.common_e(s);
            onError(900016, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), s, false);
        }
        return null;
    }

    @Override
    public void destroy() {
        // The delegate is destroyed and then nulled so later calls return defaults; the listener
        // is cleared only if no exception occurs first.
        try {
            if (rewordInterface != null){
                    rewordInterface.destroy();
                    rewordInterface = null;
            }
            adListener = null;
        }catch (Throwable e){
            String s = StringDecryptor.decrypt("XNSfxbseBe!eftuspz!gbjm!") + e;
            DebugLog.common_weak(s);
            onError(900016, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), s, false);
        }
    }

    @Override
    public int getAdWidth() {
        DebugLog.common_all(StringDecryptor.decrypt("XNSfxbseBe!beXjeui>") + adWidth);
        return adWidth;
    }

    @Override
    public int getAdHeight() {
        DebugLog.common_all(StringDecryptor.decrypt("XNSfxbseBe!beIfjhiu>") + adHeight);
        return adHeight;
    }

    @Override
    public void load() {
        // When validation failed, nothing happens and no callback fires.
        if (parametersIsValid){
            AdLoaderManager.loadAdLoaderAsync(WMDexAdHelper.gapc(), adslotId, new AdLoaderManager.LoadCallback() {
                @Override
                public void onLoaded(IAdLoader adLoader) {
                    if (adLoader!=null){
                        adLoader.fetchRewordVideoAd(WMAdRewardVideo.this);
                        // The delegate is checked right after fetchRewordVideoAd returns, so it
                        // must be set during that call for loading to continue. If it is still
                        // null, onNoAd and exReport both run with code 200022.
                        if (rewordInterface != null) {
                            rewordInterface.load();
                        } else {
                            String msg = StringDecryptor.decrypt("XNSfxbseBe!poMpbefe!gbjm-sfxpseJoufsgbdf!jt!ovmm");
                            DebugLog.common_e(msg);
                            onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, true);
                        }
                    }else {
                        String msg = StringDecryptor.decrypt("XNSfxbseBe!poMpbefe!gbjm-BeMpbefs!jt!ovmm");
                        DebugLog.common_e(msg);
                        onError(200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), msg, true);
                    }
                }

                @Override
                public void onFailed(String s) {
                    String msg = StringDecryptor.decrypt("XNSfxbseBe!cvjme!beMpbefs!gbjm!") + s;
                    DebugLog.common_e(msg);
                    if (adListener != null){
                        adListener.onNoAd(msg);
                    }
                }
            });
        }
    }

    @Override
    public void setImplement(IRewordInterface implement) {
        rewordInterface = implement;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /**
     * This wrapper supplies no extra bean, server bid token or buyer id listener.
     */
    @Override
    public RewordBean getExtraBean() {
        return null;
    }

    @Override
    public XAdRewardVideoListener getRewardListener() {
        return adListener;
    }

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
        // Win and loss results are dropped silently when no delegate exists.
        if (rewordInterface != null) {
              rewordInterface.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle info) {
        if (rewordInterface != null) {
            rewordInterface.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void show(Context context) {
        // Without a delegate, show only logs an error, and neither the listener nor exReport is
        // told. A throwing delegate is reported with code 900016.
        try {
            if (rewordInterface != null){
                rewordInterface.show(context);
            }else {
                DebugLog.common_e(StringDecryptor.decrypt("XNSfxbseBe!tipx!gbjm-sfxpseJoufsgbdf!jt!ovmm"));
            }
        }catch (Throwable e){
            String s = StringDecryptor.decrypt("XNSfxbseBe!tipx!gbjm!") + e;
            DebugLog.common_e(s);
            onError(900016, StringDecryptor.decrypt("\u909b\u6449\ufffd\ufffd\ufffd\u62f2\u9a07\ua8d2\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), s, false);
        }
    }

    @Override
    public Map getAdInfo() {
        // Returns the delegate's map as is, or null before a delegate exists, so callers must
        // handle null.
        if (rewordInterface != null){
            return rewordInterface .getAdInfo();
        }
        return null;
    }

    @Override
    public String getAdSlotId() {
        return adslotId;
    }
}
