/*
 * Ad lifecycle callbacks: loaded, shown, clicked, closed, or an error with a code and a message.
 */
package ad.callback;

public interface AdListener2 {
    void onLoaded();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
