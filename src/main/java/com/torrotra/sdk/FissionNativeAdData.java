/*
 * Adapts a Fission express native ad to the HXNativeAdData interface, turning its express view
 * into render results and its show, click, close, failure and dislike callbacks into calls on both
 * the owning BaseAdAdapter and a host listener. render reports only to the interactionListener
 * field, which setInteractionListener fills, so the listener must be set before render for the
 * result to reach anyone. destroy releases the Fission ad and clears every field, after which
 * getNativeAdView returns null and render does nothing.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

public class FissionNativeAdData implements HXNativeAdData {

    public Context context;
    /**
     * Null after destroy; every method checks it before use.
     */
    public IFissionNative fissionNative;
    public BaseAdAdapter adapter;
    /**
     * Set only by setInteractionListener. render reads this field, while the callbacks registered
     * there use the listener argument itself.
     */
    public HXNativeAdInteractionListener interactionListener;

    public FissionNativeAdData(Context context,
                         BaseAdAdapter adapter,
                         IFissionNative fissionNative) {
        this.context = context;
        this.adapter = adapter;
        this.fissionNative = fissionNative;
    }

    @Override
    public View getNativeAdView() {
        // Returns null instead of asking the ad for a view when the ad or the context has been
        // cleared, as after destroy.
        if (fissionNative == null || context == null) {
            return null;
        }

        return fissionNative.getExpressView(context);
    }

    @Override
    public void render() {
        // With no ad there is nothing to render, and no listener call is made.
        if (fissionNative == null) {
            return;
        }
        try {
            // Each render asks the ad for its express view again. A null view counts as a render
            // failure and is reported with the network error code.
            View view = fissionNative.getExpressView(context);
            if (view == null) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(HXConstants.ERROR_NETWORK)
                            , "ad render fail"));
                }
            } else {
                if (interactionListener != null) {
                    // Width and height are passed as 0 because no size is measured here.
                    interactionListener.onRenderSuccess(view, 0, 0);
                }
            }
        } catch (Exception e) {
            // Any exception while building the view becomes a render failure carrying the
            // exception message.
            e.printStackTrace();
            if (interactionListener != null) {
                interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(HXConstants.ERROR_NETWORK)
                        , e.getMessage()));
            }
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        // With no ad the listener is not even stored, so later render calls report nothing.
        if (fissionNative == null) {
            return;
        }
        interactionListener = listener;
        // The inner callbacks use the listener argument, not the field, so clearing the field in
        // destroy does not silence them. The adapter field is read on each event, so the adapter
        // stops being notified once destroy nulls it.
        fissionNative.setNativeExpressListener(new IFissionNative.NativeExpressInteractionListener() {
            @Override
            public void onShow() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShow");
                if (adapter != null) {
                    adapter.notifyExposed();
                }
                if (listener != null) {
                    listener.onAdExposed();
                }

            }

            @Override
            public void onClick(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClick");
                if (adapter != null) {
                    adapter.notifyClicked();
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onCreativeClick(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onCreativeClick");
                if (adapter != null) {
                    // Creative clicks are reported exactly like ordinary clicks, so neither the
                    // adapter nor the listener can tell the two apart.
                    adapter.notifyClicked();
                }
                if (listener != null) {
                    listener.onAdClicked();
                }

            }

            @Override
            public void onClose() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClose");
                if (adapter != null) {
                    adapter.notifyClosed();
                }
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onShowFailed(int code, String message) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShowFailed");
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShowFailed code:" + code + ";message:" + message);
                if (adapter != null) {
                    // The Fission code and message reach the adapter, but the host listener only
                    // learns that exposure failed.
                    adapter.notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                }
                if (listener != null) {
                    listener.onAdExposedFailed();
                }
            }
        });
        //设置反馈事件
        fissionNative.setDislikeListener(new IFissionNative.DislikeListener() {
            @Override
            public void onDislike(int i, String s) {
                // A dislike is handled as a close: the dislike code and text are dropped, and the
                // adapter and listener get the same calls as onClose.
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onDislike");
                if (adapter != null) {
                    adapter.notifyClosed();
                }
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The ad is destroyed before the fields are cleared. If destroy throws, the catch skips
        // the clearing and the fields keep their values.
        try{
            if (fissionNative != null) {
                fissionNative.destroy();
            }
            fissionNative = null;
            context = null;
            interactionListener = null;
            adapter = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
