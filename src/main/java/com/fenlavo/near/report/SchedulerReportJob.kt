/*
 * Declares a JobService and a helper that registers it with JobScheduler under the fixed id 10001.
 * The job is persisted, needs a network connection and runs periodically.
 */
package com.fenlavo.near.report

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context

/**
 * 定期上报
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
class SchedulerReportJob : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        // Returning true tells the system the job is still running, so it stays active until
        // jobFinished is called or the system stops it.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // False asks the system not to reschedule this run after a stop.
        return false
    }
    override fun onNetworkChanged(params: JobParameters) {
    }
    companion object {
        fun scheduleReportJob(context: Context) {
            val jobScheduler = context.getSystemService(JobScheduler::class.java) ?: return
            val component = ComponentName(context, SchedulerReportJob::class.java)
            val jobInfo = JobInfo.Builder(10001, component)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(JobInfo.getMinPeriodMillis())
                .setPersisted(true)
                .build()

            jobScheduler.schedule(
                jobInfo
            )
        }
    }

}
