// Stand-in for the Pangle (CSJ) SDK's splash ad: its view is the placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd extends TTAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
        view().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                listener.onSplashAdShow(CSJSplashAd.this);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view();
    }

    protected void onClicked() {
        listener.onSplashAdClick(this);
    }

    protected void onClosed() {
        listener.onSplashAdClose(this, 1);
    }
}
