// Stand-in for the HUAWEI Ads SDK's HwAds: init.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    /**
     * Only logs here; HUAWEI Ads' init initializes the SDK.
     */
    public static void init(Context context) {
        Log.i("HwAds", "init");
    }
}
