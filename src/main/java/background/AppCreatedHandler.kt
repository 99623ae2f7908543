/*
 * Reschedules periodic work through TaskManager on app creation and swaps the cached plugin list's
 * contents for the passed plugins, changing the existing list in place rather than assigning a new
 * one.
 */
package background

import android.content.Context
import app.usage.channel.AppUsageLog
import com.brimetor.app_usage.job.TaskManager
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * 应用创建时调用，负责重新安排任务并缓存应用插件。
 */
object AppCreatedHandler {

    /**
     * 缓存的应用内插件实例。
     */
    @JvmField
    var cachedPlugins: ArrayList<FlutterPlugin> = ArrayList()

    /** 重新安排任务，并用传入的插件列表替换缓存 */
    fun onAppCreated(context: Context, plugins: ArrayList<FlutterPlugin>?) {
        AppUsageLog.logMessage("onAppCreated reschedule work")
        TaskManager.restorePeriodic(context)
        // Cleared first, so null plugins leaves the cache empty.
        cachedPlugins.clear()
        if (plugins != null) {
            cachedPlugins.addAll(plugins)
        }
    }
}
