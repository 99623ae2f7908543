package adcore;

import android.content.Context;

public class DensityUtil {
    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
