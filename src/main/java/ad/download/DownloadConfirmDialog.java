/*
 * Shows a modal download-confirmation dialog and reports the user's answer to a
 * DownloadConfirmCallback. onCreate inflates the layout, blocks dismissal by outside touches, and
 * sizes the button row from AdConfig.screenWidth. It then wires the cancel and confirm views. Each
 * of the three exits calls the callback exactly once: back key, cancel tap or confirm tap.
 */
package ad.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cj.ad.ly.R;

import ad.core.AdConfig;

public class DownloadConfirmDialog extends Dialog {
    public TextView confirmView;
    public DownloadConfirmCallback callback;
    public TextView cancelView;
    public LinearLayout buttonContainer;

    /**
     * The callback must be non-null, because every exit path dereferences it.
     */
    public DownloadConfirmDialog(@NonNull Context context, DownloadConfirmCallback callback) {
        super(context, R.style.CJStyle_Dialog);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_download_dialog);
        setCanceledOnTouchOutside(false);
        // The back key closes it as a cancel, so the SDK hears that choice too.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
        buttonContainer = findViewById(R.id.ll);
        ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();
        // Width is 80% of AdConfig.screenWidth, e.g. 1000 becomes 800. The params are edited in
        // place, which takes effect because the first layout runs after onCreate.
        params.width = (int) (AdConfig.screenWidth * 0.8);
        cancelView = findViewById(R.id.tv_cencle);
        confirmView = findViewById(R.id.tv_sure);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so a cancel tap reports onCancel
                // only once.
                callback.onCancel();
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports before closing. Because dismiss() skips the cancel listener, a
                // confirm is never followed by an onCancel.
                callback.onConfirm();
                dismiss();
            }
        });
    }
}
