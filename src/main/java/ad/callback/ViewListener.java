/*
 * Ad view callbacks that pass the View for attach, click, close and detach, or else an error code
 * and message.
 */
package ad.callback;

import android.view.View;

public interface ViewListener {
    void onViewAttached(View view);

    void onClick(View view);

    void onClose(View view);

    /** Carries the loaded ad view. */
    void onViewDetached(View view);

    void onError(String code, String msg);
}
