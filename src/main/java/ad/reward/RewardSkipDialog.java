/*
 * Non-cancelable prompt shown during a reward video, telling how many seconds remain before the
 * reward and offering two buttons. Each button reports to the callback first and then dismisses,
 * so the callback runs while the dialog is still showing.
 */
package ad.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cj.ad.ly.R;

public class RewardSkipDialog extends Dialog {
    public TextView descText;
    public int seconds;
    public RewardSkipCallback callback;

    public RewardSkipDialog(@NonNull Context context, RewardSkipCallback callback, int seconds) {
        super(context, R.style.CJStyle_Dialog);
        this.callback = callback;
        this.seconds = seconds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_reward_skip_dialog);
        // Back press and outside taps are disabled, so the user can leave only through the two
        // buttons and the callback learns which was chosen.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        descText = findViewById(R.id.tv_desc);
        descText.setText("再看" + seconds + "秒，就能获得奖励啦~");
        findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onWatch();
                dismiss();
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSkip();
                dismiss();
            }
        });
    }
}
