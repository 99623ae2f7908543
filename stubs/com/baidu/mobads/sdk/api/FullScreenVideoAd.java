// Stand-in for the Baidu Mobads SDK's full-screen video (only its bidding notices are called).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends BaiduAd {
    public FullScreenVideoAd(Context context, String placementId) {
        super(context, placementId);
    }
}
