/*
 * Callback delivering either a typed result or an integer-coded error message.
 */
package ad.core2;

public interface ResultCallback2<T> {
    void onSuccess(T result);
    void onError(int code, String msg);
}
