/*
 * Serves widget calls that arrive over a Flutter method channel. handleMethodCall dispatches on
 * the method name: "usage" lists this app's widget providers with their placed instance ids, and
 * "update" sends a refresh broadcast; any other name reports not implemented. The AppWidgetManager
 * is fetched once, on first use, and then shared.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import top.brimetor.App

object WidgetKitHandler {
    private val appWidgetManagerLazy = lazy { fetchAppWidgetManager() }

    private fun fetchAppWidgetManager() =
        App.getApp().getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager

    fun getAppWidgetManager(): AppWidgetManager = appWidgetManagerLazy.value

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "widgetkit:usage" -> {
                result.success(getWidgetUsage())
            }
            "widgetkit:update" -> {
                result.success(updateWidgets(call.argument("clz"), call.argument("ids")))
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    fun getWidgetUsage(): List<Map<String, Any>> {
        // Keeps only providers from this app's own package; with none installed, the result is an
        // empty list.
        val infoList = getAppWidgetManager().installedProviders.filter {
            it.provider.packageName == App.getApp().packageName
        }
        return infoList.map { info ->
            //mapOf的泛型会自动推断为最近公共父类, 不要直接赋值给Map对象
            val map = mutableMapOf<String, Any>("clz" to info.provider.className)
            map["ids"] = getAppWidgetManager().getAppWidgetIds(info.provider)
            map
        }
    }

    fun updateWidgets(clz: String?, ids: IntArray?): Boolean {
        val app = App.getApp()
        val intent = Intent("brimetor.appwidget.refresh")
        // A missing or empty class name leaves the intent without a component, so any receiver in
        // this package that handles the action gets it.
        if (clz != null && clz.isNotEmpty()) {
            ComponentName(app, clz).also {
                intent.component = it
            }
        }
        intent.setPackage(app.packageName)
        intent.putExtra("ids", ids)
        app.sendBroadcast(intent)
        return true
    }
}
