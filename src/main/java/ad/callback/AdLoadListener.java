/*
 * Ad callbacks for load, show, click and an error carrying a code and a message; there is no close
 * event.
 */
package ad.callback;

public interface AdLoadListener {
    void onLoaded();

    void onShow();

    void onClick();

    void onError(String code, String msg);
}
