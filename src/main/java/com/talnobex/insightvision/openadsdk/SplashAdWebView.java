/*
 * A WebView that remembers whether the user has pressed on it: the first press sets a flag that
 * callers read through isAllowedToCallExternalApp, and the setter can set or clear it again.
 */
package com.talnobex.insightvision.openadsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class SplashAdWebView extends WebView {

    /**
     * Starts false. It is public, so code can also write it directly without the setter.
     */
    public boolean allowedToCallExternalApp;

    public SplashAdWebView(Context context) {
        super(context);
    }

    public SplashAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // A touch by the user allows the page to open external apps.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN sets the flag. The event still goes to WebView afterwards, so scrolling
        // and clicks inside the page keep working.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!allowedToCallExternalApp) {
                allowedToCallExternalApp = true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAllowedToCallExternalApp(boolean allowedToCallExternalApp) {
        this.allowedToCallExternalApp = allowedToCallExternalApp;
    }

    public boolean isAllowedToCallExternalApp() {
        return allowedToCallExternalApp;
    }
}
