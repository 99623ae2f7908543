// Stand-in for the GDT (Tencent Ads) SDK's self-render loader: one ad per load.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.GdtAd;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * loadData ignores count and the video duration limits, which the SDK applies.
 */
public class NativeUnifiedAD extends GdtAd {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        load();
    }

    protected void onLoaded() {
        listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(context, posId)));
    }

    protected void onFailed(AdError error) {
        listener.onNoAD(error);
    }
}
