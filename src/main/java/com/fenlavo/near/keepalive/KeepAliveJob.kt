/*
 * Keeps a periodic job, which survives a reboot, whose only work is to ask for the location
 * service to start. start creates or replaces the schedule, and each run makes that one call and
 * ends at once, so no run stays open between periods.
 */
package com.fenlavo.near.keepalive

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import galvovel.GalvoVel

/**
 * Periodic job that starts the location service again if it is not running.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
class KeepAliveJob : JobService() {

    /**
     * The start is a single call, so jobFinished ends the run right away; a failed start is left
     * to the next period.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        // runCatching drops any exception from the start call without logging it, so the job
        // system never sees the failure.
        runCatching { GalvoVel.startLocationService(applicationContext) }
        jobFinished(params, false)
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning false asks for no retry of a stopped run; the next periodic run still comes.
        return false
    }

    companion object {
        private const val JOB_ID = 10002

        /**
         * Scheduling again with the fixed id replaces the existing job. It runs at the platform
         * minimum period and, being persisted, survives a reboot.
         */
        fun start(context: Context) {
            val jobScheduler = context.getSystemService(JobScheduler::class.java) ?: return
            val jobInfo = JobInfo.Builder(JOB_ID, ComponentName(context, KeepAliveJob::class.java))
                .setPeriodic(JobInfo.getMinPeriodMillis())
                .setPersisted(true)
                .build()
            jobScheduler.schedule(jobInfo)
        }
    }
}
