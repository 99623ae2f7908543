/*
 * Shows a text message as a centred toast with a custom styled TextView built on the application
 * context. showToast hands the work to ThreadManager's post, and the most recently made Toast is
 * kept in the static field.
 */
package com.norvabex.sspsdk.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import cj.ad.ly.R;

import com.norvabex.sspsdk.thread.ThreadManager;
import com.norvabex.sspsdk.util.DensityUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ToastUtils {
    /**
     * The last Toast created by showToastWithDuration, reused only when the context yields no
     * application context.
     */
    public static Toast toast;

    public static void showToast(final Context context, final String text) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The duration of 1000 is passed straight to setDuration.
                showToastWithDuration(context, text, 1000);
            }
        });
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        try {
            Context applicationContext = context.getApplicationContext();
            Toast current;
            // Without an application context the previously created toast is reused.
            if(applicationContext == null) {
                current = toast;
            } else {
                current = Toast.makeText(applicationContext.getApplicationContext(), "", Toast.LENGTH_LONG);
                toast = current;
            }
            if(current == null) {
                return;
            }
            current.setDuration(duration);
            TextView textView = new TextView(applicationContext);
            textView.setText(text);
            int padding = DensityUtils.dpToPx(applicationContext, 10);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setBackground(applicationContext.getDrawable(R.drawable.qy_bg_toast));
            textView.setTextColor(ContextCompat.getColor(applicationContext, R.color.qy_text_color_white_95alpha));
            current.setView(textView);
            // Centred, then raised 120 dp above the middle by the negative y offset.
            current.setGravity(Gravity.CENTER, 0, -DensityUtils.dpToPx(applicationContext, 120));
            current.show();
        } catch (Exception exception) {
            exception.getMessage();
        }

    }
}
