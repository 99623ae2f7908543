// Stand-in for the QQ Open SDK's com.tencent.connect.UnionInfo.
package com.tencent.connect;

import android.content.Context;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Looks up the unionid of a logged-in session; the QQ service is not reachable from this host. */
public class UnionInfo {
    public UnionInfo(Context context, QQToken token) {
    }

    public void getUnionId(IUiListener listener) {
        listener.onError(new UiError(-2, "network error", null));
    }
}
