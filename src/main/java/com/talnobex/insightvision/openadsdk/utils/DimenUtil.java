/*
 * Converts dp to pixels by display density. The two dp2px overloads use the context's metrics and
 * round to an int, while dpToPixel uses the system metrics and keeps the float: at density 2.75,
 * 10 dp is 27.5 and rounds to 28.
 */
package com.talnobex.insightvision.openadsdk.utils;

import android.content.Context;
import android.content.res.Resources;

public class DimenUtil {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
