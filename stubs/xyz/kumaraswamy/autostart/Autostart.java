// Stand-in for the MIUI Autostart library's xyz.kumaraswamy.autostart.Autostart.
package xyz.kumaraswamy.autostart;

import android.content.Context;

/**
 * Whether the app may auto-start, as MIUI's security policy says. The answer is read from MIUI's
 * policy, which this host does not have: like on any non-MIUI device the safe answer is false.
 */
public final class Autostart {
    private Autostart() {
    }

    public static boolean getSafeState(Context context) {
        return false;
    }
}
