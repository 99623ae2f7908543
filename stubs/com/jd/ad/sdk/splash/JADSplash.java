// Stand-in for the JD ad SDK's splash ad (see JADAd).
package com.jd.ad.sdk.splash;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash extends JADAd {
    public JADSplash(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADSplashListener listener) {
        load(listener);
    }
}
