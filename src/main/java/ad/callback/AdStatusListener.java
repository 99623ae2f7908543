/*
 * Ad status callbacks for load, show, click and close, plus an error given as a code and a
 * message.
 */
package ad.callback;

public interface AdStatusListener {
    void onLoaded();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);
}
