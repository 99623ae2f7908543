// Stand-in for the JuTui ad SDK's native loader: one ad data per load.
package cj.mobile.jt.core.nativead;

import android.content.Context;

import java.util.Collections;

import cj.mobile.jt.core.JuTuiAd;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;

public class JuTuiNativeAd extends JuTuiAd {
    private final JuTuiNativeAdLoadListener listener;

    public JuTuiNativeAd(Context context, JuTuiAdSlot slot, JuTuiNativeAdLoadListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    protected void onLoaded() {
        listener.onAdLoadSuccess(Collections.singletonList(new JuTuiNativeAdData(context, slot)));
    }

    protected void onFailed(AdError error) {
        listener.onAdLoadFail(error);
    }

    protected void onClicked() {
    }

    protected void onClosed() {
    }
}
