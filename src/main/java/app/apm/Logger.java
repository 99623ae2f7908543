/*
 * Declares leveled logging calls (i, w, e) with an optional tag and throwable; the forms without a
 * tag leave the tag to the implementation.
 */
package app.apm;

public interface Logger {
    void i(String tag, String msg);
    void w(String tag, String msg);
    void e(String tag, String msg);
    void e(String msg);
    void i(String tag, String msg, Throwable tr);
    void w(String tag, String msg, Throwable tr);
    void e(String tag, String msg, Throwable tr);
    void w(String msg, Throwable tr);
    void e(String msg, Throwable tr);
}
