// Stand-in for the AnyThink Flutter plugin's init manager: "initAnyThinkSDK" {appID, appKey}
// starts the SDK; the app's handler then hears the method's name.
package com.anythink.flutter.init;

import android.content.Context;

import com.anythink.core.api.ATSDK;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ATAdInitManger {
    private static final ATAdInitManger INSTANCE = new ATAdInitManger();
    private PostMethodCallHandler handler;

    public interface PostMethodCallHandler {
        void postMethodCall(String methodName);
    }

    public static ATAdInitManger getInstance() {
        return INSTANCE;
    }

    public void setPostMethodCallHandler(PostMethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(Context context, MethodCall call, MethodChannel.Result result) {
        if (!"initAnyThinkSDK".equals(call.method)) {
            result.notImplemented();
            return;
        }
        ATSDK.init(context, call.argument("appID"), call.argument("appKey"));
        if (handler != null) handler.postMethodCall(call.method);
        result.success(ATSDK.isInited());
    }
}
