// Stand-in for the QQ Open SDK's com.tencent.tauth.IUiListener.
package com.tencent.tauth;

/** Answer of a QQ login, share or API request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
