/*
 * Builds crash events for Dart, Java and native crashes and passes them to the analytics tracker
 * under the name "crash". buildEvent fills a CrashEvent with storage and memory figures, app and
 * process details, thread names and the current time. Each report method then adds crash-specific
 * fields to that base event and hands the result to reportEvent, which logs it and tracks it,
 * swallowing any Throwable. Native crashes come from collected tombstones, which are marked done
 * only after the whole batch has been reported.
 */
package crashreport

import android.content.Context
import android.os.Looper
import androidx.annotation.WorkerThread
import app.apm.ApmInitializer
import app.apm.ComponentHolder
import app.process.SystemStats
import app.process.processName
import io.flutter.plugin.common.MethodCall
import top.brimetor.cf_apm.crash.CrashCollector
import top.brimetor.cf_apm.crash.CrashEvent
import top.brimetor.cf_apm.crash.CrashType
import top.brimetor.cf_base_analysis.tech.EventTracker

/**
 * 崩溃上报实现
 *
 */
internal object CrashReporter {

    /**
     * Device figures, time and thread are read at call time, so a call on the crashing thread
     * records that thread; mainThreadStat is the main thread's Thread.State name, such as RUNNABLE
     * or BLOCKED.
     */
    fun buildEvent(context: Context, type: CrashType): CrashEvent =
            CrashEvent(
                    type = type,
                    appVer = context.packageManager.getPackageInfo(context.packageName, 0).versionName,
                    storageTotal = SystemStats.storageTotal(),
                    storageFree = SystemStats.storageFree(),
                    sdcardTotal = SystemStats.sdcardTotal(),
                    sdcardFree = SystemStats.sdcardFree(context),
                    memTotal = SystemStats.memTotal(context),
                    memFree = SystemStats.memFree(),
                    appStartTime = ApmInitializer.startTime,
                    errorTime = (System.currentTimeMillis()),
                    processName = context.processName(),
                    threadName = Thread.currentThread().name,
                    mainThreadStat = Looper.getMainLooper().thread.state.name,
                    sdkVer = "2.0.3"
            )

    fun reportDartException(context: Context, call: MethodCall) {
        try {
            val errorType = call.argument<String>("error_type")
            val errorMsg = call.argument<String>("error_msg")
            val stacktrace = call.argument<String>("stacktrace")
            // If any of the three arguments is missing, the exception is caught below and only
            // logged, so no event is tracked.
            if (errorType == null || errorMsg == null || stacktrace == null) {
                throw IllegalArgumentException("issueId, errorType, errorMsg, stacktrace must not be null")
            }
            reportEvent(buildEvent(context, CrashType.Dart).copy(
                    errorType = errorType,
                    errorMsg = errorMsg,
                    stacktrace = stacktrace
            ))
        } catch (e: Exception) {
            ComponentHolder.component.e("APMReporter", "reportDartException failed", e)
        }
    }

    fun reportEvent(event: CrashEvent) {
        try {
            ComponentHolder.component.i("APMReporter", "report event: event=$event")
            // 上报事件
            EventTracker.DEFAULT.track("crash", event.toMap())
        } catch (e: Throwable) {
            ComponentHolder.component.w("APMReporter", "report event failed: $e, event: $event")
        }
    }

    /**
     * Unlike the Dart and native paths, nothing here catches a failure in buildEvent, so it
     * reaches the caller.
     */
    fun reportJavaCrash(context: Context, thread: Thread, t: Throwable) {
        // Anonymous or local classes have no canonical name, so the plain class name is used
        // instead; a throwable with a null message falls back to its toString.
        reportEvent(
                buildEvent(context, CrashType.Java).copy(
                        threadName = thread.name,
                        errorType = t::class.java.canonicalName ?: t::class.java.name,
                        errorMsg = t.message ?: t.toString(),
                        stacktrace = t.stackTraceToString()
                )
        )
    }

    @WorkerThread
    fun reportNativeCrash(context: Context) {
        try {
            val events = CrashCollector.collectTombstones()
                    .filter { it.type == CrashType.Native }
            for (event in events) {
                val merged = buildEvent(context, CrashType.Native).overlay(event)
                val contentHash = merged.trackId
                // A blank trackId throws out of the loop, so later events are not reported and
                // markTombstonesDone is skipped for the whole batch, including events already
                // tracked.
                if (contentHash.isNullOrBlank()) {
                    throw IllegalArgumentException("contentHash must not be null or blank")
                }
                reportEvent(merged)
            }
            // Only events that carry a file path are marked done.
            CrashCollector.markTombstonesDone(events.mapNotNull { it.filePath })
        } catch (e: Exception) {
            ComponentHolder.component.e("APMReporter", "reportNativeCrash failed", e)
        }
    }
}
