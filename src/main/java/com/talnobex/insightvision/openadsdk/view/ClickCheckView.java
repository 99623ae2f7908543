/*
 * Relative layout that passes a click on only if it was a quick tap. dispatchTouchEvent timestamps
 * the last down and up before handing the event on. performClick then checks those times, runs
 * normal click handling only for a press shorter than 200 ms, and resets the state afterwards. Any
 * other click is refused and reports false.
 */
package com.talnobex.insightvision.openadsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ad.core2.InsightLog;

public class ClickCheckView extends RelativeLayout {

    /**
     * Wall-clock milliseconds of the last ACTION_DOWN and ACTION_UP; 0 means none since the last
     * reset.
     */
    public long downTime = 0;
    public long upTime = 0;
    public boolean pressed = false;


    public ClickCheckView(Context context) {
        super(context);
    }

    public ClickCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InsightLog.logDebug(ClickCheckView.class.getSimpleName(), "MotionEvent" + " action = " + ev.getAction() + ", Touch coordinates: x="
                + ev.getX() + ", y=" + ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        InsightLog.logDebug(ClickCheckView.class.getSimpleName(), "performClick");
        // Example: down at 1000 and up at 1150 gives 150 ms, so the click runs. Up at 1250 gives
        // 250 ms, so it is blocked, and the times are kept until the next down overwrites them.
        if (pressed && isValidClick()) {
            boolean result = super.performClick(); 
            resetClickState(); 
            return result;
        }
        InsightLog.logDebug(ClickCheckView.class.getSimpleName(), "Blocked performClick, not a valid click");
        return false; 
    }

    public final boolean isValidClick() {
        if (downTime == 0) {
            return false;
        }

        // 判断点击时间是否在合理范围内：小于200ms
        long clickDuration = upTime - downTime;
        boolean isValidDuration = clickDuration < 200;

        if (isValidDuration) {
            InsightLog.logDebug(ClickCheckView.class.getSimpleName(), "click success");
            return true;
        } else {
            return false;
        }

    }

    public final void resetClickState() {
        downTime = 0;
        upTime = 0;
        pressed = false;
    }

}
