// Stand-in for the Huawei HMS SDK's com.huawei.hms.common.ApiException.
package com.huawei.hms.common;

/** A failed HMS call. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
