// Stand-in for the JD ad SDK's feed ad (see JADAd).
package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADFeed extends JADAd {
    public JADFeed(Context context, JADSlot slot) {
        super(context, slot);
    }

    public void loadAd(JADFeedListener listener) {
        load(listener);
    }

    public JADExtra getExtra() {
        return getJADExtra();
    }
}
