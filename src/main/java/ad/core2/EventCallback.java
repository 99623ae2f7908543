/*
 * Callback contract with a general event report and an integer-coded error report.
 */
package ad.core2;

public interface EventCallback {
    void onEvent(Object status, Object code, String msg);
    void onError(int code, String msg);
}
