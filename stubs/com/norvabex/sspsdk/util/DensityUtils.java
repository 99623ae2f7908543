/* Stands in for the norvabex SSP SDK's density helper. */
package com.norvabex.sspsdk.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
