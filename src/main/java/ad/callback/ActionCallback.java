/*
 * Reports how an action ended: onSuccess with no data, or onFail with a message.
 */
package ad.callback;

public interface ActionCallback {
    void onSuccess();

    void onFail(String msg);
}
