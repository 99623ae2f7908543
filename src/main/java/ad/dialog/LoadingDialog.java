/*
 * Builds a horizontal row holding a spinner followed by the text, centred vertically.
 */
package ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The content screens' loading indicator: a spinner with "加载中…" while a request or an ad is on
 * its way.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes pixels, so the gap looks smaller on dense screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中…");
        layout.addView(text);
        setContentView(layout);
        // Not cancelable, so neither the back key nor a tap outside closes it; code must call
        // dismiss.
        setCancelable(false);
    }
}
