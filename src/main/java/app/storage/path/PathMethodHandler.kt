/*
 * Answers Flutter method-channel calls for storage paths. path:document returns the app's internal
 * files directory, and path:shared returns a "shared" subfolder of it that is created on first
 * use. Any other method name is reported as not implemented.
 */
package app.storage.path

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import top.brimetor.App

object PathMethodHandler {
    fun sharedDirectory(): File {
        val directory = File(App.instance.filesDir, "shared")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return directory
    }

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "path:document" -> result.success(App.instance.filesDir.absolutePath)
            "path:shared" -> result.success(sharedDirectory().absolutePath)
            else -> result.notImplemented()
        }
    }
}
