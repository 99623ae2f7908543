/*
 * doWork wraps sync so that every failure is logged and the run still ends as success. Its finally
 * block keeps the periodic chain going. KEY_ONCE in the input data marks a manual run, which never
 * extends the chain.
 */
package com.brimetor.app_usage.job

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ui.UsageDataMapper
import app.usage.AppTimeUtils
import app.usage.UsageAccessHelper
import app.usage.channel.AppUsageLog
import app.usage.channel.AppUseChannel
import background.EngineRegistry
import background.FlutterBackgroundExecutor

/**
 * One usage sync: reads the app usage since the previous read and hands it to the native
 * uploader when one is set, otherwise to the Dart upload callback in a background engine. Skipped
 * while an app engine runs Dart, which reads the usage itself. A periodic run enqueues the next
 * one while the task is enabled.
 */
class UsageSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Stores the context first, because in a process started just for this work nothing else
        // may have given TaskManager one.
        TaskManager.keepContext(applicationContext)
        try {
            sync()
        } catch (e: Exception) {
            AppUsageLog.logException("usage sync failed", e)
        } finally {
            if (!inputData.getBoolean(KEY_ONCE, false) && TaskManager.isEnabled()) {
                // This run still holds WORK_NAME, so the next request is appended after it;
                // REPLACE would cancel the running work.
                TaskManager.enqueueNext(ExistingWorkPolicy.APPEND_OR_REPLACE)
            }
        }
        return Result.success()
    }

    private fun sync() {
        if (!UsageAccessHelper.hasUsageAccess(applicationContext) || EngineRegistry.hasExecutingEngine()) {
            AppUsageLog.logMessage("usage sync skipped: no usage access, or an app engine runs Dart")
            return
        }
        val localData = UsageDataMapper.toLocalData(AppTimeUtils.getAppUsage(applicationContext))
        // An empty batch sends nothing.
        if (localData.data.isEmpty()) return
        AppUseChannel.getBackgroundUploader()?.let {
            it.onLocalData(localData)
            return
        }
        val executor = FlutterBackgroundExecutor(applicationContext)
        try {
            executor.startEngine()
            executor.sendDataToFlutter(
                mapOf("data" to localData.data, "type" to localData.type, "ts" to localData.ts, "tz" to localData.tz)
            )
        } finally {
            // Disposed in finally so the background engine is released even when starting or
            // sending throws.
            executor.dispose()
        }
    }

    companion object {
        const val KEY_ONCE = "once"
    }
}
