/*
 * An immutable error value; toString gives "code:E1,msg:timeout" for code "E1" and message
 * "timeout", and a null part prints as "null".
 */
package com.torrotra.sdk.model;

/**
 * An error reported to the app's listeners: an HXConstants error code and its message.
 */
public class HXErrorInfo {
    public final String code;
    public final String message;

    public HXErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "code:" + code + ",msg:" + message;
    }
}
