/*
 * Holds a code and a message, read only through toString: code 3 with message "x" gives "3: x".
 */
package com.talnobex.insightvision.openadsdk.common;

/** An ad failure: its code and message. */
public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
