/*
 * Callback that receives either a response body string on success or an exception on error.
 */
package com.torrotra.sdk;

public interface AdLoadCallback2 {
    void onSuccess(String responseBody);
    void onError(Exception e);
}
