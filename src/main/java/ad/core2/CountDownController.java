/*
 * Drives a once-per-second countdown on the main thread. start posts the tick runnable, which
 * shows the remaining seconds, reports them, decrements and reposts itself until the count reaches
 * zero, then runs the finish action. pause removes the pending tick, so resume continues from the
 * value left. cancel also zeroes the count, so a later start finishes at once.
 */
package ad.core2;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts whole seconds down in a text view ("5 跳过"), telling each tick and running the end
 * action at zero; it can be paused, resumed and cancelled.
 */
public class CountDownController {
    public interface OnTick {
        void onTick(int remainSeconds);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private final Runnable onFinish;
    private final OnTick onTick;
    private int remain;
    private boolean running;

    public CountDownController(TextView textView, int seconds, Runnable onFinish, OnTick onTick) {
        this.textView = textView;
        this.remain = seconds;
        this.onFinish = onFinish;
        this.onTick = onTick;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count is checked before it is shown, so starting with 3 shows 3, 2 and 1 and
            // finishes on the fourth run, three seconds after start.
            if (remain <= 0) {
                running = false;
                onFinish.run();
                return;
            }
            if (textView != null) textView.setText(remain + " 跳过");
            onTick.onTick(remain);
            remain--;
            handler.postDelayed(this, 1000);
        }
    };

    public void start() {
        if (running) return;
        running = true;
        handler.post(tick);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        start();
    }

    public void cancel() {
        pause();
        remain = 0;
    }
}
