/*
 * Forwards ad-slot calls to one BaseAdLoader held in the public adapter field. Every method checks
 * that field for null first, so with no loader set each call either does nothing or returns a
 * neutral value. A throw during load or show is caught and reported back through the loader's own
 * notifyLoadFailed.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

/**
 * 广告位请求代理
 */
public class AdProxy {

    /**
     * The single loader all calls go to. destroy sets it to null, which turns every later call
     * into a no-op.
     */
    public BaseAdLoader adapter;


    /**
     * The reference is cleared only after adapter.destroy returns, because a throw from destroy
     * jumps past the assignment.
     */
    public void destroy() {
        try {
            if (adapter != null) {
                adapter.destroy();
            }
            adapter = null;

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * loadAd
     */
    public void loadAd() {
        try {
            if (adapter != null) {
                this.adapter.loadAd();
            }
        } catch (Throwable th) {

            // A throw from the loader is reported as a load failure with code "-1" and the
            // exception's message, so it does not escape to the caller.
            this.adapter.notifyLoadFailed(new HXErrorInfo("-1", th.getMessage()));
        }
    }


    /**
     * 发送竞胜通知
     */
    public void sendWinNotice(Map<String, Object> params) {
        if (adapter == null) {
            return;
        }
        adapter.notifyWin(params);
    }


    /**
     * 发送竞败通知
     */
    public void sendLossNotice(Map<String, Object> params) {
        if (adapter == null) {
            return;
        }
        adapter.notifyLoss(params);
    }


    /**
     * 显示广告
     */
    public void showAd(Context context) {
        try {
            if (adapter != null) {
                this.adapter.attachContext(context);
            }
        } catch (Throwable th) {
            // Show errors are also reported through notifyLoadFailed, with code "-2".
            this.adapter.notifyLoadFailed(new HXErrorInfo("-2", th.getMessage()));
        }
    }

    /**
     * 显示广告
     */
    public void showAd(ViewGroup container) {
        try {

            if (adapter != null) {
                this.adapter.render(container);
            }
        } catch (Throwable th) {
            this.adapter.notifyLoadFailed(new HXErrorInfo("-2", th.getMessage()));
        }
    }


    /**
     * 获取ecpm
     */
    public int getEcpm() {
        // With no loader the price is 0.
        if (adapter == null) {
            return 0;
        }
        return adapter.getPrice();
    }


    public boolean isValid() {
        if (adapter == null) {
            return false;
        }
        // With no loader the slot is always reported as invalid.
        return adapter.isAdValid();
    }
}
