/*
 * Forwards each Logger call to android.util.Log at the matching level, passing the tag, message
 * and throwable through unchanged.
 */
package app.apm;

import android.util.Log;

public class AndroidLogger implements Logger {
    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Overloads without a tag use the fixed tag "[cf_apm]", which is also the tag NativeHandler
     * passes explicitly, so their output can be filtered together.
     */
    @Override
    public void e(String msg) {
        Log.e("[cf_apm]", msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    @Override
    public void w(String msg, Throwable tr) {
        Log.w("[cf_apm]", msg, tr);
    }

    @Override
    public void e(String msg, Throwable tr) {
        Log.e("[cf_apm]", msg, tr);
    }
}
