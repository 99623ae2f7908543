/*
 * Exposes MMKV storage to a Flutter app as a plugin. The companion initializes MMKV once, when it
 * is first accessed, using a Context taken from the Koin container. It then returns multi-process
 * MMKV instances by ID. The method channel answers only "filesDir", with the app's files path, and
 * reports every other method as not implemented. Koin must already hold a Context before anything
 * touches the companion.
 */
package cf.base.mmkv

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.mmkv.MMKV
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.koin.java.KoinJavaComponent

class CfBaseMmkvPlugin : FlutterPlugin, MethodCallHandler {
    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Runs once when the companion is first loaded, so MMKV is initialized before any
         * mmkvWithId call can return an instance.
         */
        init {
            MMKV.initialize(context)
        }

        fun openMmkv(mmapId: String, multi: Boolean?): MMKV {
            return this.mmkvWithId(mmapId)
        }

        fun mmkvWithId(mmapId: String): MMKV {
            return MMKV.mmkvWithID(mmapId, MMKV.MULTI_PROCESS_MODE)
        }

        // Looks up the Context instance registered in the global container
        private val context: Context
            get() = KoinJavaComponent.get(Context::class.java)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_base_mmkv")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "filesDir") {
            result.success(context.filesDir.absolutePath)
            return
        }
        result.notImplemented()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    private lateinit var channel: MethodChannel
}
