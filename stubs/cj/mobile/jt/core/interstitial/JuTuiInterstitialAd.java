// Stand-in for the JuTui ad SDK's interstitial: show lays the placeholder over the activity.
package cj.mobile.jt.core.interstitial;

import android.app.Activity;
import android.content.Context;

import cj.mobile.jt.core.JuTuiAd;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;

public class JuTuiInterstitialAd extends JuTuiAd {
    private final JuTuiInterstitialListener listener;

    public JuTuiInterstitialAd(Context context, JuTuiAdSlot slot, JuTuiInterstitialListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    public void show(Activity activity) {
        place(activity.findViewById(android.R.id.content));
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
