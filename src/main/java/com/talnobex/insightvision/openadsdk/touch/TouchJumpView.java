/*
 * Runs a polling loop on a main-looper Handler, one check every 100 ms while this view is
 * attached. Each check measures how much of the container is on screen and tracks how long that
 * share has stayed at or above exposurePercent. Attaching starts the loop, detaching cancels it,
 * and the shown flag stops it for good after the first report. The click-view list and the
 * listeners set through bindClickListeners are separate: filling the list does not set any
 * listener.
 */
package com.talnobex.insightvision.openadsdk.touch;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty view put into a native ad's container: it watches the container and calls onJump
 * once the container has been on screen by at least the given percent for the given time, and it
 * wires the ad's click views.
 */
public class TouchJumpView extends View {
    private final ViewGroup container;
    private final int exposureTime;
    private final int exposurePercent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> clickViews = new ArrayList<>();
    private JumpCallback callBack;
    private NativeAdImpl nativeAd;
    /**
     * Zero means no visible streak is running; the streak starts on the first visible tick, so the
     * report comes at least exposureTime after that tick.
     */
    private long visibleSince;
    /**
     * Set when onJump fires and never cleared, so one instance reports at most once.
     */
    private boolean shown;

    public interface JumpCallback {
        void onJump(View view);

        void onStateChanged(View view);
    }

    public TouchJumpView(Context context, ViewGroup container, boolean checkVisible, int exposureTime, boolean repeat, int exposurePercent) {
        super(context);
        this.container = container;
        this.exposureTime = exposureTime;
        this.exposurePercent = exposurePercent;
        // Zero-size layout params keep this helper from taking up any space in the container.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setCallBack(JumpCallback callBack) {
        this.callBack = callBack;
    }

    public void setNativeAd(NativeAdImpl nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setClickViews(List<View> views) {
        clickViews.clear();
        if (views != null) clickViews.addAll(views);
    }

    /** The container itself counts as a click view until others are given. */
    public void bindClickViews() {
        // Replaces any earlier list, including one from setClickViews, with the container alone.
        clickViews.clear();
        clickViews.add(container);
    }

    public void bindClickListeners(List<View> views, OnClickListener listener) {
        for (View view : views) {
            // Null entries are skipped, but the list itself must be non-null or the loop throws.
            if (view != null) view.setOnClickListener(listener);
        }
    }

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (shown || !isAttachedToWindow()) return;
            Rect rect = new Rect();
            // Held as a long because the test below multiplies it by the percent, which could
            // overflow an int for large views.
            long area = (long) container.getWidth() * container.getHeight();
            // Compares visible area times 100 with full area times percent, so no division is
            // needed: for a 1000x500 container at 50 percent, at least 250000 visible pixels are
            // required, for example a 500x500 visible rect.
            boolean visible = container.isShown() && area > 0 && container.getGlobalVisibleRect(rect)
                    && (long) rect.width() * rect.height() * 100 >= area * exposurePercent;
            long now = System.currentTimeMillis();
            if (!visible) {
                // Any tick that is not visible resets the streak, so the exposure has to be
                // continuous.
                visibleSince = 0;
            } else if (visibleSince == 0) {
                visibleSince = now;
            } else if (now - visibleSince >= exposureTime) {
                // Returns without reposting, which ends the loop; onJump receives the container,
                // not this view.
                shown = true;
                if (callBack != null) callBack.onJump(container);
                return;
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // post defers the first check to a later turn of the main loop instead of running it
        // during attach.
        handler.post(check);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending check; attaching again restarts polling unless shown is already set.
        handler.removeCallbacks(check);
    }
}
