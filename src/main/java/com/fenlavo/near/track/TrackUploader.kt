/*
 * Buffers location fixes as point maps and posts them in batches. uploadLocation takes the
 * throttled path, and callers pass force to skip both time limits. The buffer and both timestamps
 * are guarded by the object's monitor, while the network post runs on the IO dispatcher outside
 * that lock.
 */
package com.fenlavo.near.track

import android.content.Context
import android.location.Location
import app.network4.ApiClient
import app.network4.TrackApi
import com.fenlavo.near.utils.logLocationDebug
import com.fenlavo.near.utils.logLocationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import top.brimetor.App

/**
 * Keeps the track points in memory and posts them to the server in batches.
 */
object TrackUploader {
    /** Unforced points closer in time than this to the last unforced point kept are skipped. */
    private const val MIN_INTERVAL_MILLIS = 30_000L

    /** Unforced uploads come at most once in this time; forced ones do not count. */
    private const val UPLOAD_INTERVAL_MILLIS = 5 * 60_000L

    /**
     * Has no size limit: while posts keep failing, every kept point stays here.
     */
    private val points = ArrayList<Map<String, Any>>()
    private var lastSavedAt = 0L
    private var lastUploadAt = 0L
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later uploads still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Called for every fix of the location service. */
    fun uploadLocation(location: Location) {
        savePoint(location, false)
        enqueueUpload(App.getApp(), false)
    }

    /**
     * The point's time is the fix time, or now for a fix without one.
     */
    @Synchronized
    fun savePoint(location: Location, force: Boolean) {
        val now = System.currentTimeMillis()
        // Example: with a point kept at 0 s, a fix at 10 s is dropped and one at 40 s is kept. The
        // gap uses save time, not fix time, and forced saves do not move lastSavedAt.
        if (!force && now - lastSavedAt < MIN_INTERVAL_MILLIS) return
        if (!force) lastSavedAt = now
        points.add(
            mapOf(
                "lat" to location.latitude,
                "lng" to location.longitude,
                "accuracy" to location.accuracy,
                "time" to if (location.time > 0) location.time else now,
            )
        )
    }

    /**
     * Takes every kept point and posts it on a background coroutine; a failed post puts the points
     * back in front of newer ones for the next upload. The post runs in this object's own scope,
     * so context is not used.
     */
    fun enqueueUpload(context: Context, force: Boolean) {
        val batch = synchronized(this) {
            val now = System.currentTimeMillis()
            if (points.isEmpty() || (!force && now - lastUploadAt < UPLOAD_INTERVAL_MILLIS)) return
            // lastUploadAt moves even if the post then fails. A failed unforced batch therefore
            // waits a full five minutes for its next try, unless a forced upload comes first.
            if (!force) lastUploadAt = now
            // Copying and clearing under the lock means a point saved during the post goes into
            // the next batch, not this one.
            ArrayList(points).also { points.clear() }
        }
        scope.launch {
            try {
                ApiClient.create(TrackApi::class.java).uploadTrack(batch)
                logLocationDebug("轨迹上传成功:${batch.size}")
            } catch (e: Throwable) {
                logLocationError("TrackUploader", "轨迹上传失败", e)
                synchronized(this@TrackUploader) { points.addAll(0, batch) }
            }
        }
    }
}
