/*
 * Reports whether an SDK start succeeded, or else its error code and message.
 */
package com.torrotra.sdk;

public interface InitCallback {
    void onSuccess();
    void onError(int errorCode, String errorMessage);
}
