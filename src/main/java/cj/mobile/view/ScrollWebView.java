/*
 * Forwards every scroll change of the WebView to an optional BoundsCallback, after the default
 * handling.
 */
package cj.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import ui.layout.BoundsCallback;

/** A WebView that reports its scrolling. */
public class ScrollWebView extends WebView {
    public BoundsCallback scrollListener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(BoundsCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Sent as new left, new top, old left, old top, in pixels; nothing is sent while no
            // listener is set.
            scrollListener.onRect(l, t, oldl, oldt);
        }
    }
}
