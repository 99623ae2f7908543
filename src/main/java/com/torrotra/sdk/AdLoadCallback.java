/*
 * Callback interface that reports an ad load success, or a failure with a code and message.
 */
package com.torrotra.sdk;

public interface AdLoadCallback {
    void onLoaded();

    void onFailed(int code, String message);
}
