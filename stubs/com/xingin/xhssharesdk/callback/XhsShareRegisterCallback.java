// Stand-in for the Xiaohongshu (XHS) share SDK's com.xingin.xhssharesdk.callback.XhsShareRegisterCallback.
package com.xingin.xhssharesdk.callback;

/** Outcome of registerApp. */
public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception exception);
}
