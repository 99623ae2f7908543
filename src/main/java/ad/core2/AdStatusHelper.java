/*
 * Reads SDK state through SdkEnvironment.from(context), returning false or null when no
 * environment is obtained for the context.
 */
package ad.core2;

import android.content.Context;

public class AdStatusHelper {
    public static boolean isInitialized(Context context) {
        SdkEnvironment config = SdkEnvironment.from(context);
        if (config == null) {
            return false;
        }

        // Checked statically, not on the environment instance obtained above.
        return SdkEnvironment.isInitialized();
    }

    public static String getCacheDirPath(Context context) {
        SdkEnvironment config = SdkEnvironment.from(context);
        if (config == null) {
            return null;
        }

        return config.getCacheDirPath();
    }
}
