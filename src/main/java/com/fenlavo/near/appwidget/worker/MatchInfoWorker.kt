/*
 * Fetches match info in the background and caches it as JSON under "match_info", where
 * LoveTimeAppWidgetProvider reads it. It then broadcasts a refresh to both widget providers.
 * Response codes 30008 and 90001, and a null data field, clear the cache. Other non-200 codes and
 * thrown errors retry until runAttemptCount reaches 10.
 */
package com.fenlavo.near.appwidget.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenlavo.near.appwidget.base.AppWidget
import com.fenlavo.near.appwidget.distance.DistanceAppWidgetProvider
import com.fenlavo.near.appwidget.time.LoveTimeAppWidgetProvider
import app.settings.AppLogger
import galvovel.GalvoVel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.brimetor.App
import storage.AppStore
import app.network4.ApiClient

class MatchInfoWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        AppLogger.logDebug("AppWidget", "matchInfoWorker is running")

        try {
            val response = withContext(Dispatchers.IO) {
                ApiClient.apiService.matchInfo()
            }

            // This runs for every response that returns, before any code is checked; it is skipped
            // only when matchInfo throws.
            GalvoVel.startLocationService(App.getApp())

            // These two codes end the work. The cache is cleared, so the widgets draw their
            // loading layout, and success is returned so WorkManager does not retry.
            if (response.code == 30008 ||
                response.code == 90001
            ) {
                AppStore.kv.removeValueForKey("match_info")
                updateWidgets()
                return Result.success()
            }

            if (response.code != 200) {
                // runAttemptCount is 0 on the first run, so counts 0 to 9 retry. The run with
                // count 10 fails and refreshes the widgets, leaving the cache as it was.
                return if (runAttemptCount < 10) Result.retry() else {
                    updateWidgets()
                    Result.failure()
                }
            }

            val info = response.data
            if (info == null) {
                AppStore.kv.removeValueForKey("match_info")
            } else {
                AppStore.kv.encode("match_info", AppStore.gson.toJson(info))
            }
            updateWidgets()
            return Result.success()
        } catch (e: Throwable) {
            return if (runAttemptCount < 10) Result.retry() else {
                updateWidgets()
                Result.failure()
            }
        }
    }

    /**
     * This is called on every final path but never before a retry, so the widgets keep their last
     * rendering while retries are pending.
     */
    fun updateWidgets() {
        AppWidget.sendRefreshBroadcast(App.getApp(), LoveTimeAppWidgetProvider::class.java, true)
        AppWidget.sendRefreshBroadcast(App.getApp(), DistanceAppWidgetProvider::class.java, true)
    }

    companion object {

    }
}
