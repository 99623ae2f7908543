/*
 * Wraps an application context to build the cache path, while the initialised check asks
 * FanTiAdSdk directly and needs no instance.
 */
package ad.core2;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.FanTiAdSdk;

import java.io.File;

/**
 * The Insight SDK's state in an app: whether it has been initialised and its cache directory.
 */
public class SdkEnvironment {
    private final Context context;

    private SdkEnvironment(Context context) {
        // Only the application context is kept, so a wrapper made from an activity does not hold
        // on to that activity.
        this.context = context.getApplicationContext();
    }

    public static SdkEnvironment from(Context context) {
        return context == null ? null : new SdkEnvironment(context);
    }

    public static boolean isInitialized() {
        return FanTiAdSdk.hasInit();
    }

    public String getCacheDirPath() {
        // Only builds the path to a "fanti" folder under the app cache; the folder itself is not
        // created here.
        return new File(context.getCacheDir(), "fanti").getAbsolutePath();
    }
}
