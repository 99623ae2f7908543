/*
 * Frame layout that relays its own window and visibility events to an ad monitor and measures how
 * much of itself is on screen. setAdMonitor stores the monitor, registers it as a pre-draw
 * listener and hands it an ImageInfo adapter. From then on, attach, detach, aggregated visibility
 * and window focus changes are forwarded to the monitor. The monitor can query size, shown state
 * and visible area through the adapter. Size changes go separately to an optional LayoutListener.
 */
package com.talnobex.insightvision.openadsdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talnobex.insightvision.openadsdk.api.INotConfused;

import ad.core2.BaseAdRequest;
import ad.core2.ImageInfo;
import ad.core2.InsightLog;

public class InsightAdView extends FrameLayout implements INotConfused {

    public static final String TAG = "InsightAdView";

    /**
     * Null until setAdMonitor receives a non-null value; each forwarding call is guarded by a null
     * check on it.
     */
    public BaseAdRequest mAdMonitor;

    @Override
    public void onAttachedToWindow() {
        InsightLog.logDebug(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        if (mAdMonitor != null) {
            mAdMonitor.attach();
            // Removed first so the listener is registered only once per observer.
            getViewTreeObserver().removeOnPreDrawListener(mAdMonitor);
            getViewTreeObserver().addOnPreDrawListener(mAdMonitor);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        InsightLog.logDebug(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (mAdMonitor != null) {
            mAdMonitor.detach();
        }
        getViewTreeObserver().removeOnPreDrawListener(mAdMonitor);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutListener listener = this.mLayoutListener;
        if (listener != null) {
            listener.onLayoutChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        InsightLog.logDebug(TAG, "onVisibilityAggregated isVisible = " + isVisible);
        super.onVisibilityAggregated(isVisible);
        if (mAdMonitor != null) {
            mAdMonitor.onVisibilityChanged(isVisible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        InsightLog.logDebug(TAG, "onWindowFocusChanged hasWindowFocus = " + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        if (mAdMonitor != null) {
            mAdMonitor.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Adapter the monitor reads view state through. getScale gives the hidden fraction, isOpaque
     * whether the view is shown, getLoopCount the View visibility constant, and fillBounds the
     * locally visible rectangle.
     */
    public final ImageInfo mAdViewInfoListener = new ImageInfo() {
        @Override
        public float getScale() {
            // Example: a 1000x500 view with a 1000x250 visible part has a ratio of 0.5 and returns
            // 0.5. A fully visible view returns 0, and one not shown returns 1.
            return 1 - getVisibleRatio(InsightAdView.this);
        }

        @Override
        public boolean isOpaque() {
            return isShown();
        }

        @Override
        public int getLoopCount() {
            return getVisibility();
        }

        @Override
        public int getHeight() {
            return InsightAdView.this.getHeight();
        }

        @Override
        public int getWidth() {
            return InsightAdView.this.getWidth();
        }


        @Override
        public void fillBounds(Rect rectangle) {
            getLocalVisibleRect(rectangle);
        }

        public float getVisibleRatio(View view) {
            // A view that is not shown, has no visible part or has zero area counts as 0 visible,
            // so getScale reports it fully hidden.
            if (view == null || !view.isShown()) {
                return 0f;
            }
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect) || rect.isEmpty()) {
                return 0f;
            }

            int viewArea = view.getWidth() * view.getHeight();
            if (viewArea <= 0) {
                return 0f;
            }

            // The on-screen rectangle's area is divided by the full view area, so clipping by
            // parents or the screen edge lowers the ratio.
            return (rect.width() * rect.height()) / (float) viewArea;
        }

    };

    public void setAdMonitor(BaseAdRequest params) {
        // A null monitor is ignored and the current one is kept.
        if (params == null) {
            return;
        }
        this.mAdMonitor = params;
        getViewTreeObserver().addOnPreDrawListener(mAdMonitor);
        mAdMonitor.setViewInfoListener(mAdViewInfoListener);
    }

    public LayoutListener mLayoutListener;

    public InsightAdView(Context context) {
        this(context, (AttributeSet) null);
    }

    public InsightAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsightAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     *
     * @param listener layout 回调
     */
    public void setInsightAdViewLayoutListener(LayoutListener listener) {
        this.mLayoutListener = listener;
    }

    /**
     * 广告 layout 回调接口
     */
    public interface LayoutListener {
        void onLayoutChanged(int w, int h, int oldw, int oldh);
    }
}
