/*
 * View-level ad events, each passing the View involved: attach, click, detach, hidden, hover, long
 * click and visible. Errors carry a code and a message.
 */
package ad.callback;

import android.view.View;

public interface ViewEventListener {
    void onAttached(View view);

    void onClick(View view);

    void onDetached(View view);

    void onHidden(View view);

    void onHover(View view);

    /** Carries the loaded ad view. */
    void onLongClick(View view);

    void onVisible(View view);

    void onError(String code, String msg);
}
