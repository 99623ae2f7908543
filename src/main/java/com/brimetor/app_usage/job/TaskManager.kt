/*
 * Keeps the sync chain under one unique work name so at most one run is pending, and uses a
 * separate name for manual syncs. Every WorkManager call needs the context stored by keepContext,
 * so a method that takes a context, or the worker itself, must run first. Debounced changes run on
 * the main thread.
 */
package com.brimetor.app_usage.job

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.usage.UsageTaskPrefs
import java.util.concurrent.TimeUnit

/**
 * Schedules the usage sync on WorkManager: unique work that runs one interval after it is
 * enqueued and, while the task is enabled, enqueues the next run when it finishes. The enabled
 * flag and the interval are kept in UsageTaskPrefs. Start and stop requests within
 * DEBOUNCE_MS of each other collapse into the last one.
 */
object TaskManager {
    private const val WORK_NAME = "app_usage_sync"
    /**
     * Separate from WORK_NAME so a manual sync neither replaces the chain nor is cancelled with
     * it.
     */
    private const val ONCE_WORK_NAME = "app_usage_sync_once"
    private const val DEBOUNCE_MS = 500L

    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingChange: Runnable? = null

    /** Application context kept from the first call that passes one. */
    private var appContext: Context? = null

    fun isEnabled(): Boolean = UsageTaskPrefs.isTaskEnabled()

    /** State of the latest periodic run; CANCELLED when none was ever enqueued. */
    fun getState(): WorkInfo.State =
        workManager().getWorkInfosForUniqueWork(WORK_NAME).get().lastOrNull()?.state
            ?: WorkInfo.State.CANCELLED

    /** Runs one sync now, outside the periodic chain. */
    fun triggerOneTimeSync(context: Context) {
        keepContext(context)
        val request = OneTimeWorkRequestBuilder<UsageSyncWorker>()
            .setInputData(workDataOf(UsageSyncWorker.KEY_ONCE to true))
            .build()
        // KEEP lets a manual sync that is still queued or running absorb repeated triggers.
        workManager().enqueueUniqueWork(ONCE_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    fun updateInterval(intervalSeconds: Long) {
        UsageTaskPrefs.setIntervalSeconds(intervalSeconds)
        // REPLACE drops the pending run so the new interval counts from now; while disabled, the
        // value is only stored for the next start.
        if (isEnabled()) enqueueNext(ExistingWorkPolicy.REPLACE)
    }

    fun scheduleStartDebounced(context: Context, intervalSeconds: Long) {
        debounce(context) {
            UsageTaskPrefs.setIntervalSeconds(intervalSeconds)
            UsageTaskPrefs.setTaskEnabled(true)
            enqueueNext(ExistingWorkPolicy.REPLACE)
        }
    }

    fun scheduleStopDebounced(context: Context) {
        debounce(context) {
            UsageTaskPrefs.setTaskEnabled(false)
            workManager().cancelUniqueWork(WORK_NAME)
        }
    }

    /** Puts the chain back after the app starts again, if the task is still enabled. */
    fun restorePeriodic(context: Context) {
        keepContext(context)
        // KEEP leaves an already pending run in place, so a restart does not push it further out.
        if (isEnabled()) enqueueNext(ExistingWorkPolicy.KEEP)
    }

    /** Enqueues the next periodic run one interval from now. */
    fun enqueueNext(policy: ExistingWorkPolicy) {
        // Uses a delayed one-time request instead of a periodic one, so the interval is not held
        // to WorkManager's 15-minute periodic minimum.
        val request = OneTimeWorkRequestBuilder<UsageSyncWorker>()
            .setInitialDelay(UsageTaskPrefs.getIntervalSeconds(), TimeUnit.SECONDS)
            .build()
        workManager().enqueueUniqueWork(WORK_NAME, policy, request)
    }

    fun keepContext(context: Context) {
        if (appContext == null) appContext = context.applicationContext
    }

    private fun debounce(context: Context, change: () -> Unit) {
        keepContext(context)
        synchronized(this) {
            pendingChange?.let { mainHandler.removeCallbacks(it) }
            // Example: a start at 0 ms and a stop at 200 ms remove the start, and only the stop
            // runs, at 700 ms.
            pendingChange = Runnable { change() }.also { mainHandler.postDelayed(it, DEBOUNCE_MS) }
        }
    }

    private fun workManager(): WorkManager =
        WorkManager.getInstance(checkNotNull(appContext) { "TaskManager has no context yet" })
}
