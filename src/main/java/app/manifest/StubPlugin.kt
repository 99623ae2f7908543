/*
 * A Flutter plugin whose attach and detach hooks do nothing. It never registers itself on a
 * channel, so its handler is reached only if some other code installs it.
 */
package app.manifest

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 空实现的插件，所有方法调用都返回未实现
 */
internal class StubPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {/* no-op */
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {/* no-op */
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.notImplemented()
    }
}
