// Stand-in for the Xiaohongshu (XHS) share SDK's com.xingin.xhssharesdk.callback.XhsShareCallback.
package com.xingin.xhssharesdk.callback;

/** Outcome of a shared note. */
public interface XhsShareCallback {
    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);

    void onError2(String sessionId, int newErrorCode, int oldErrorCode, String errorMessage,
            Throwable throwable);
}
