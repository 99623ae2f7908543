package app.model;

/**
 * Outcome callback: success gives a count and receipt, failure a code and message.
 */
public interface ResultCallback {
    void onSuccess(int count, String receipt);
    void onFailure(int code, String msg);
}
