/*
 * Static helpers that read a Context's display metrics to convert pixels to dp and to get the
 * screen size in pixels.
 */
package com.torrotra.sdk;

import android.content.Context;

public class DisplayUtils {
    /**
     * Divides by density and adds 0.5 before truncating, so positive values round to nearest: 1080
     * px at density 3.0 gives 360.5, then 360. A null context or any thrown error yields 0.
     */
    public static int pxToDp(Context context, float pxValue) {
        if(context == null) return 0;
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Throwable throwable) {
            return 0;
        }
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
