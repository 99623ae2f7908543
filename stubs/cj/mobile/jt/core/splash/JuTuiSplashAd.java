// Stand-in for the JuTui ad SDK's splash ad: show puts the placeholder into the container.
package cj.mobile.jt.core.splash;

import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.jt.core.JuTuiAd;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;

public class JuTuiSplashAd extends JuTuiAd {
    private final JuTuiSplashListener listener;

    public JuTuiSplashAd(Context context, JuTuiAdSlot slot, JuTuiSplashListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        container.removeAllViews();
        place(container);
        listener.onAdPresent();
    }

    protected void onLoaded() {
        listener.onAdLoaded(this);
    }

    protected void onFailed(AdError error) {
        listener.onNoAd(error);
    }

    protected void onClicked() {
        listener.onAdClicked();
    }

    protected void onClosed() {
        listener.onAdDismissed();
    }
}
