/*
 * Receives the outcome of SdkInitializer2.init: readiness, or a failure code and message.
 */
package com.torrotra.sdk;

// 初始化回调
public interface InitCallback2 {
    void onSuccess();
    void onFail(int code, String message);
}
