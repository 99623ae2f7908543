/*
 * Extends the AnyThink Flutter plugin: registered with ATAdInitManger as its post-method-call
 * handler, it turns off GlobalSetting app-install-status collection when notified of
 * initAnyThinkSDK.
 */
package app.anythink

import com.anythink.flutter.AnythinkSdkPlugin
import com.anythink.flutter.init.ATAdInitManger
import com.qq.e.comm.managers.setting.GlobalSetting
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

/**
 * 描述：AnyThink 广告插件
 */
class AnythinkInitPlugin : AnythinkSdkPlugin(), ATAdInitManger.PostMethodCallHandler {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        // Registered before the base attach runs, so the handler is already in place for any call
        // the base plugin then handles.
        ATAdInitManger.getInstance().setPostMethodCallHandler(this)
        super.onAttachedToEngine(flutterPluginBinding)
    }

    override fun postMethodCall(methodName: String?) {
        if ("initAnyThinkSDK" == methodName) {
            // SDK 初始化后关闭应用安装状态采集
            GlobalSetting.setEnableCollectAppInstallStatus(false)
        }
    }
}
