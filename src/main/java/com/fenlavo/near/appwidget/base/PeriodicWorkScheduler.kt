/*
 * Enqueues a named periodic WorkManager job whose interval is given in minutes. The force flag
 * decides whether an already scheduled job with the same name is kept as it is or updated with the
 * new request. WorkManager raises intervals below its 15-minute minimum to that minimum.
 */
package com.fenlavo.near.appwidget.base

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object PeriodicWorkScheduler {
    fun enqueuePeriodicWork(
        context : Context,
        workerClass: Class<out ListenableWorker>,
        uniqueWorkName: String,
        force: Boolean,
        repeatInterval: Long
    ) {

        val periodicWorkRequestBuilder =
            PeriodicWorkRequest.Builder(workerClass, repeatInterval, TimeUnit.MINUTES)

        // KEEP leaves an existing job of this name untouched, so repeated calls do not reset its
        // schedule.
        var workPolicy = ExistingPeriodicWorkPolicy.KEEP
        val instance = WorkManager.getInstance(context)

        if (force) {
            // UPDATE applies the new request to the existing job instead of ignoring it.
            workPolicy = ExistingPeriodicWorkPolicy.UPDATE
        }
        instance.enqueueUniquePeriodicWork(
            uniqueWorkName, workPolicy,
            periodicWorkRequestBuilder.build()
        )
    }
}
