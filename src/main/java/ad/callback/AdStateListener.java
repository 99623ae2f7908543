/*
 * Ad state callbacks: loaded, shown, clicked, closed, and errors that carry a code and a message.
 */
package ad.callback;

public interface AdStateListener {
    void onLoaded();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
