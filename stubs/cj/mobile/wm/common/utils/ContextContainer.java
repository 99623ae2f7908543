/* Stands in for the WM ad SDK's holder of the application context that the builder gets. */
package cj.mobile.wm.common.utils;

import android.content.Context;

public class ContextContainer {
    private static Context applicationContext;

    public static Context getApplicationContext() { return applicationContext; }

    public static void setApplicationContext(Context context) { applicationContext = context; }
}
