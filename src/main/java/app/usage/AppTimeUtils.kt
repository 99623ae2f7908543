package app.usage

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import app.ui.AppLabelResolver

/**
 * Reads foreground sessions from UsageStatsManager since the previous read (the first read covers
 * one interval). A session still open when a read ends is cut there; the next read continues it
 * from the cut.
 */
object AppTimeUtils {

    fun getAppUsage(context: Context): List<OneTimeUsageDetails> {
        val end = System.currentTimeMillis()
        val start = UsageTaskPrefs.getLastQueryTime().takeIf { it in 1 until end }
            ?: (end - UsageTaskPrefs.getIntervalSeconds() * 1000)
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = manager.queryEvents(start, end)
        val labels = mutableMapOf<String, String>()
        val resumedAt = mutableMapOf<String, Long>()
        val sessions = mutableListOf<OneTimeUsageDetails>()
        fun addSession(pkg: String, from: Long, to: Long) {
            val appName = labels.getOrPut(pkg) { AppLabelResolver.getAppLabel(context, pkg) }
            sessions.add(OneTimeUsageDetails(pkg, appName, to - from, arrayListOf(), from, to))
        }

        val event = UsageEvents.Event()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> resumedAt.putIfAbsent(event.packageName, event.timeStamp)
                // A pause without a resume in this read ends a session that began before it.
                UsageEvents.Event.ACTIVITY_PAUSED ->
                    addSession(event.packageName, resumedAt.remove(event.packageName) ?: start, event.timeStamp)
            }
        }
        resumedAt.forEach { (pkg, from) -> addSession(pkg, from, end) }
        UsageTaskPrefs.setLastQueryTime(end)
        return sessions
    }

    fun resetStoreState() {
        UsageTaskPrefs.clearAll()
    }
}
