/*
 * Abstract app instance that exposes a context, an identifier and a config. Its static methods
 * hand initialization, default lookup and creation from a ConfigSource to an external
 * implementation class.
 */
package app.core;

import android.content.Context;
import android.util.Log;

public abstract class AppInstance {

    /**
     * Log tag used only by initialize.
     */
    private static final String TAG = "AGConnectInstance";

    public abstract Context getContext();

    public abstract String getIdentifier();

    public abstract ConfigSource getConfig();

    public static void initialize(Context context) {
        Log.i(TAG, "AGConnectInstance#initialize");
        com.huawei.agconnect.core.a.uf40_2.ཇ(context);
    }

    public static AppInstance getDefault() {
        return com.huawei.agconnect.core.a.uf40_2.གྷ();
    }

    public static AppInstance create(ConfigSource source) {
        return com.huawei.agconnect.core.a.uf40_2.ཅ(source);
    }
}
