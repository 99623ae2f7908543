/*
 * A Flutter plugin that opens the "cf_im" method channel on attach and hands it, with the
 * application context, to PushHelper. It tears both down on detach.
 */
package push

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class ImPushPlugin : FlutterPlugin{

    private lateinit var channel: MethodChannel

    private lateinit var mContext: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "cf_im")
        mContext = binding.applicationContext
        PushHelper.attach(mContext,channel)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is removed before PushHelper drops its channel and context.
        channel.setMethodCallHandler(null)
        PushHelper.clear()
    }
}
