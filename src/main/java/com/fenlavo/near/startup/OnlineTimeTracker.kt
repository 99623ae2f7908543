package com.fenlavo.near.startup

import android.content.Context
import android.util.Log
import onlineconfig.OnlineConfig
import com.fenlavo.near.utils.AuthStore
import top.brimetor.cf_base_analysis.tech.EventTracker
import top.brimetor.cf_base_log.CFBaseLogger
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Keeps session state in three cache files, so it survives process death: "online" holds the
 * session id and its modified time is the last heartbeat, "online_create" marks when the session
 * started, and "online_extra" marks the last over-day report.
 */
object OnlineTimeTracker {
    private var contextRef: WeakReference<Context>? = null
    /**
     * Held in memory only. It is 0 after a process start or a session reset, so the 60-minute
     * cooldown never blocks the first over-day report after either.
     */
    private var lastOverdayUploadTime = 0L

    /**
     * Gives "<uid>_<random UUID>", for example uid 42 becomes "42_" followed by a UUID, so every
     * session gets a new id.
     */
    fun createSessionId(uid: Int) = "${uid}_${UUID.randomUUID()}"

    /**
     * Returns an empty map once the context has been collected; callers still add their own keys
     * to it.
     */
    private fun buildExtraParams(): HashMap<String, Any> {
        val extraParams = HashMap<String, Any>()
        contextRef?.get()?.let { context ->
            extraParams["autoStart"] = StartupSettings.isSelfStart()
            extraParams["lockBackground"] = StartupSettings.isBackstage()
            extraParams["batteryIgnore"] = StartupSettings.isBatteryIgnored(context)
            extraParams["coarseLocation"] = StartupSettings.hasCoarseLocation(context)
            extraParams["fineLocation"] = StartupSettings.hasFineLocation(context)
            extraParams["backgroundLocation"] = StartupSettings.hasBackgroundLocation(context)
            extraParams["isMatch"] = StartupSettings.isMatch()
        }
        return extraParams
    }

    /**
     * If the heartbeat file was touched less than 5 minutes ago, the previous session carries on.
     * Otherwise the old session is reported and a new one is started.
     */
    fun initSession(context: Context) {
        contextRef = WeakReference(context)
        val onlineFile = File(context.cacheDir, "online")
        if (!onlineFile.exists()) {
            resetSessionFiles(context)
            return
        }
        val currentTime = System.currentTimeMillis()
        val lastModified = onlineFile.lastModified()
        // Whole minutes, truncated: a gap of 4 min 59 s gives 4, so the session continues.
        val exceedTime = TimeUnit.MILLISECONDS.toMinutes(currentTime - lastModified)
        if (exceedTime < 5) {
            logMessage("Continuing with existing session.")
            onlineFile.setLastModified(currentTime)
        } else {
            logMessage("Session expired. Uploading online time and resetting.")
            // Must come before resetSessionFiles, which overwrites the session id and the
            // timestamps this upload reads.
            uploadOnlineTime(exceedTime)
            resetSessionFiles(context)
        }
    }

    private fun logMessage(message: String) {
        Log.d("OnlineCheck", message)
        CFBaseLogger.getInstance().infoWithTag("OnlineCheck", message.toString())
    }

    private fun logError(message: String, exception: Exception?) {
        Log.e("OnlineCheck", message, exception)
        CFBaseLogger.getInstance().errorWithTag(
            "OnlineCheck",
            "$message\n ${exception?.printStackTrace()}"
        )
    }

    /**
     * Stamps all three files with the current time, so the next session's duration starts at zero.
     * A file that did not exist is created empty. With no user (uid -1) the id stays empty, and
     * uploads skip an empty id.
     */
    private fun resetSessionFiles(context: Context) {
        lastOverdayUploadTime = 0L
        val onlineFile = File(context.cacheDir, "online")
        if (onlineFile.exists()) {
            val uid = AuthStore.instance.getUserId()
            if (uid != -1) {
                onlineFile.writeText(createSessionId(uid))
            } else {
                onlineFile.writeText("")
            }
            onlineFile.setLastModified(System.currentTimeMillis())
            logMessage("reset online with content:$uid success")
        } else {
            onlineFile.createNewFile()
            logMessage("create online success")
        }
        val onlineExtraFile = File(context.cacheDir, "online_extra")
        if (onlineExtraFile.exists()) {
            onlineExtraFile.setLastModified(System.currentTimeMillis())
            logMessage("reset online_extra with content success")
        } else {
            onlineExtraFile.createNewFile()
            logMessage("create online_extra with content success")
        }
        val onlineCreation = File(context.cacheDir, "online_create")
        if (onlineCreation.exists()) {
            onlineCreation.setLastModified(System.currentTimeMillis())
            logMessage("reset online_create success")
        } else {
            onlineCreation.createNewFile()
            logMessage("create online_create success")
        }
    }

    /**
     * Heartbeat: refreshes the modified time of "online". A session that began before login gets
     * its id here once a user id exists.
     */
    fun updateOnlineFile() {
        val context = contextRef?.get() ?: return
        val onlineFile = File(context.cacheDir, "online")
        if (!onlineFile.exists()) {
            logMessage("online.txt does not exist.")
            resetSessionFiles(context)
        }
        try {
            if (onlineFile.length() == 0L) {
                if (AuthStore.instance.getUserId() != -1) {
                    val newContent = createSessionId(AuthStore.instance.getUserId())
                    onlineFile.writeText(newContent)
                    logMessage("update file with $newContent success")
                }
            }
            onlineFile.setLastModified(System.currentTimeMillis())
        } catch (e: Exception) {
            logError("Failed to update online.txt", e)
        }
        // The over-day check runs on every heartbeat.
        checkOverDay()
    }

    /**
     * totalTime runs from session creation to the last heartbeat, not to now. Created 10:00 with
     * the last heartbeat at 11:30 gives 5400 seconds. exceed turns the idle minutes into seconds,
     * so 7 becomes 420.
     */
    fun uploadOnlineTime(exceedTimeMinutes: Long) {
        val context = contextRef?.get() ?: return
        val onlineFile = File(context.cacheDir, "online")
        val onlineCreation = File(context.cacheDir, "online_create")
        if (!onlineFile.exists() || !onlineCreation.exists()) {
            logMessage("online.txt does not exist.")
            return
        }
        try {
            val content = onlineFile.readText()
            if (content.isEmpty()) {
                return
            }
            val createTime = onlineCreation.lastModified()
            val updateTime = onlineFile.lastModified()
            logMessage("upload time c->$createTime,u->$updateTime")
            val durationMills = updateTime - createTime
            val totalTime = TimeUnit.MILLISECONDS.toSeconds(durationMills)
            val extra = buildExtraParams()
            extra["totalTime"] = totalTime
            extra["overday"] = 0
            extra["keepAlive"] = OnlineConfig.getInt("keep_alive", 0)
            extra["sid"] = content
            extra["exceed"] = exceedTimeMinutes * 60
            EventTracker.DEFAULT.track("online_time", extra)
            logMessage("Uploaded online time and deleted online.txt.")
        } catch (e: Exception) {
            logError("Failed to upload online time", e)
        }
    }

    /**
     * When "online_extra" is more than 1440 minutes old, this sends an over-day report and
     * restamps the file. If the restamp fails, the file is recreated so its new modified time acts
     * as the stamp.
     */
    private fun checkOverDay() {
        contextRef?.get()?.let {
            val onlineExtraFile = File(it.cacheDir, "online_extra")
            val currentTime = System.currentTimeMillis()
            val lastModified = onlineExtraFile.lastModified()
            val diff = TimeUnit.MILLISECONDS.toMinutes(currentTime - lastModified)
            if (diff > 1440) {
                uploadOverday()
                logMessage(
                    "Check OverDay: " +
                            "Current=$currentTime, LastModify=$lastModified, Diff=${diff}min, Threshold=1440min"
                )
                val modified = onlineExtraFile.setLastModified(currentTime)
                logMessage("Reset OverDay Timestamp Result: $modified, New Time: ${onlineExtraFile.lastModified()}")
                if (!modified) {
                    logError("Failed to reset online_extra timestamp", null)
                    if (onlineExtraFile.exists()) {
                        onlineExtraFile.delete()
                    }
                    onlineExtraFile.createNewFile()
                }
            }
        }
    }

    /**
     * Sends an interim report marked overday=1 with no totalTime, at most once per 60 minutes in
     * this process.
     */
    private fun uploadOverday() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastOverdayUploadTime < TimeUnit.MINUTES.toMillis(60)) {
            logMessage("Skipping overday upload due to cooldown")
            return
        }
        val context = contextRef?.get() ?: return
        val onlineFile = File(context.cacheDir, "online")
        if (!onlineFile.exists()) {
            logMessage("online.txt does not exist.")
            return
        }
        try {
            val content = onlineFile.readText()
            if (content.isEmpty()) {
                return
            }
            if (content.isNotEmpty()) {
                val extra = buildExtraParams()
                extra["sid"] = content
                extra["overday"] = 1
                extra["keepAlive"] = OnlineConfig.getInt("keep_alive", 0)
                EventTracker.DEFAULT.track("online_time", extra)
                // Set only after track returns, so an exception leaves the cooldown unarmed and
                // the next check retries.
                lastOverdayUploadTime = currentTime
            }
        } catch (e: Exception) {
            logError("Failed to update overday", e)
        }
    }
}
