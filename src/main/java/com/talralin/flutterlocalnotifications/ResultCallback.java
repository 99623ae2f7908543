/*
 * A callback contract that reports completion as a boolean, or failure with a message.
 */
package com.talralin.flutterlocalnotifications;

public interface ResultCallback {

    void onComplete(boolean success);

    void fail(String message);
}
