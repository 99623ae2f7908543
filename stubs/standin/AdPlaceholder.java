package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shared by the ad SDK stand-ins: the placeholder ad they load and show, and the main-thread
 * order of their callbacks.
 */
public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** The ad: a solid block with the word "Ad". */
    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(200);
        return view;
    }

    /** Runs the steps one after another on the main thread, as an SDK's callbacks arrive. */
    public static void run(Runnable... steps) {
        MAIN.post(() -> {
            for (Runnable step : steps) {
                step.run();
            }
        });
    }

    /** The stand-in's bid for a slot: the number its id ends with (0 without one). */
    public static int price(String slotId) {
        String digits = String.valueOf(slotId).replaceAll("^.*?(\\d*)$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A bidding notice the SDK would send to its server, logged under the tag AdStandIn. */
    public static void notice(String vendor, String slotId, String text) {
        Log.i("AdStandIn", vendor + " " + slotId + " " + text);
    }
}
