/*
 * Starts an activity from any context, but only after checking that something resolves the intent.
 */
package ad.core2;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {
    /**
     * Starts the intent when some activity answers it; false otherwise.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            if (context.getPackageManager().resolveActivity(intent, 0) == null) return false;
            // The flag is needed because the context need not be an activity. It is added to the
            // caller's own intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            InsightLog.logErrorMessage("IntentUtils", "startIntentSafely: " + e.getMessage());
            return false;
        }
    }
}
