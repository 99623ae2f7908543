package ad.toggle;

import android.view.View;

/** Paging of a full-screen feed: a page came to rest on screen, or a page left it. */
public interface ToggleListener {
    void onVisibilityChanged(boolean fromState, View targetView);
    void onStateChanged(boolean fromState, View targetView);
}
