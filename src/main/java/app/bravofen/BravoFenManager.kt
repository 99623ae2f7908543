/*
 * Keeps an IM session and a heartbeat loop alive while the app is in the background.
 * scheduleStartupCheck, or a direct call, reaches tryBackgroundLogin. That method reads
 * credentials and the peer id from AuthStore, checks the peer's app version and initializes the IM
 * client once. It then logs in with a token, and on success starts a heartbeat that sends a CMD
 * message to the peer every 10 seconds on the main looper. The foreground flag, set by
 * onAppForeground and onAppBackground, gates both login and the loop, and onAppForeground also
 * cancels the loop. peerUid and heartbeatTask are state shared by the login path and the loop.
 */
package app.bravofen

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.fenlavo.near.utils.AuthStore
import com.google.gson.GsonBuilder
import com.heytap.msp.push.HeytapPushManager
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMOptions
import com.hyphenate.push.EMPushConfig
import com.fenlavo.near.utils.reportLocation
import com.fenlavo.near.utils.reportLocationError
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 后台 IM 兜底链路：应用不在前台时登录 IM，并定时向对端发送心跳。
 */
internal object BravoFenManager {
    /**
     * Elapsed-realtime timestamp of the last login attempt, where 0 means none yet; only the
     * 60-second throttle reads it.
     */
    @Volatile
    private var lastLoginAttempt: Long = 0L
    /**
     * IM id of the peer that heartbeats go to; every tryBackgroundLogin call refreshes it from
     * AuthStore, and it is null when the stored value is blank.
     */
    private var peerUid: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null while a heartbeat loop is scheduled, which stops startHeartbeat from starting a
     * second loop.
     */
    private var heartbeatTask: Runnable? = null

    /**
     * Set once the IM client is initialized, so initEmClient runs its setup only once per process;
     * it does not track whether a login succeeded.
     */
    @Volatile
    private var imLoggedIn: Boolean = false

    /**
     * Starts false, so until onAppForeground is called the app counts as being in the background.
     */
    private val foreground = AtomicBoolean(false)

    /** 按点分段逐段比较数字，缺失或非数字的段按 0 处理。 */
    private fun isVersionAtLeast(version: String, minVersion: String): Boolean {
        // Blank input on either side fails the check. Example: 3.17 against 3.17.0 compares 3=3,
        // 17=17, then a missing 0 against 0, and returns true; 3.9.5 against 3.17.0 returns false
        // at 9 < 17.
        if (version.isBlank() || minVersion.isBlank()) return false
        val parts = version.split(".")
        val minParts = minVersion.split(".")
        val count = maxOf(parts.size, minParts.size)
        for (i in 0 until count) {
            val current = parts.getOrNull(i)?.toIntOrNull() ?: 0
            val required = minParts.getOrNull(i)?.toIntOrNull() ?: 0
            if (current > required) return true
            if (current < required) return false
        }
        return true
    }

    private fun initEmClient(context: Context) {
        if (imLoggedIn) return
        try {
            val options = EMOptions()
            options.setAppKey("YOUR_EM_APP_KEY")
            val emPushConfigBuilder = EMPushConfig.Builder(context)
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
            // The Heytap push SDK is initialized only on devices whose brand, compared
            // case-insensitively, is oppo or realme; the other vendor push channels are enabled on
            // every device.
            if (Build.BRAND.lowercase(Locale.ROOT) == "oppo" || Build.BRAND.lowercase(Locale.ROOT) == "realme") HeytapPushManager.init(context, true)
            emPushConfigBuilder.enableHWPush()
            emPushConfigBuilder.enableHonorPush()
            emPushConfigBuilder.enableVivoPush(true)
            emPushConfigBuilder.enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
            options.setPushConfig(emPushConfigBuilder.build())
            // Auto-login is off, so a session only comes from the loginWithToken call in
            // tryBackgroundLogin.
            options.setAutoLogin(false)
            EMClient.getInstance().init(context.applicationContext, options)
            EMClient.getInstance().setDebugMode(false)
            // Reached only when init did not throw; after an exception the flag stays false and
            // the next call retries the whole setup.
            imLoggedIn = true

            reportLocation("BravoFen", "init success")
        } catch (e: Exception) {
            reportLocationError("BravoFen", "init failed", e)
        }
    }

    fun tryBackgroundLogin(context: Context) {
        // Login is skipped while in the foreground; a later call after onAppBackground can try
        // again.
        if (foreground.get()) {
            reportLocation("BravoFen", "foreground active, skip background IM login")
            return
        }
        if (!AuthStore.hasProfileText()) {
            reportLocation("BravoFen", "user not logged in, skip background IM login")
            return
        }

        val uid = AuthStore.store.decodeString("imId", "") ?: ""
        val imToken = AuthStore.store.decodeString("imToken", "") ?: ""
        val friendId = AuthStore.store.decodeString("friend_imId", "") ?: ""
        val appV = AuthStore.store.decodeString("friend_appV", "") ?: ""
        // peerUid is updated before the credential checks, so it holds the latest stored friend id
        // even when login is skipped below.
        peerUid = friendId.ifBlank { null }



        // The peer must run app version 3.17.0 or newer; for example, a stored friend_appV of
        // 3.16.9, or an empty one, ends the attempt here. The log masks the token.
        if (uid.isBlank() || imToken.isBlank() || !isVersionAtLeast(appV,"3.17.0")) {
            reportLocation("BravoFen", "im credential missing, skip background IM login:" + uid + "-" + appV + "\n,token:" + (if (imToken.isBlank()) "" else "***") + " ")
            return
        }

        initEmClient(context)

        // A session that is already connected needs no new login; startHeartbeat returns at once
        // if a loop is already scheduled.
        if (EMClient.getInstance().isLoggedInBefore && EMClient.getInstance().isConnected) {
            reportLocation("BravoFen", "already connected, skip login")
            startHeartbeat()
            return
        }

        val now = SystemClock.elapsedRealtime()
        // At most one login attempt per 60 seconds; a failed login is not retried here and waits
        // for the next call. The first attempt is never throttled, even within a minute of boot.
        if (lastLoginAttempt != 0L && now - lastLoginAttempt < 60_000L) {
            reportLocation("BravoFen", "login throttled")
            return
        }
        lastLoginAttempt = now

        reportLocation("BravoFen", "background login start uid=" + uid + ",imToken:***")
        EMClient.getInstance().loginWithToken(uid, imToken, object : EMCallBack {
            override fun onSuccess() {
                reportLocation("BravoFen", "background login success")
                // After login, local conversations and groups are loaded before heartbeats begin.
                EMClient.getInstance().chatManager().loadAllConversations()
                EMClient.getInstance().groupManager().loadAllGroups()
                startHeartbeat()
            }

            // Failures are only logged; the next attempt comes from another tryBackgroundLogin
            // call, subject to the throttle.
            override fun onError(code: Int, error: String?) {
                reportLocation("BravoFen", "background login fail code=" + code + " error=" + error + "")
            }

            override fun onProgress(progress: Int, status: String?) {
                // no-op
            }
        })
    }

    fun onAppForeground() {
        foreground.set(true)
        stopHeartbeat()
    }

    fun onAppBackground() {
        foreground.set(false)
    }

    /**
     * Waits 15 seconds on the main looper before checking, so an onAppForeground call within that
     * window makes tryBackgroundLogin skip the login.
     */
    fun scheduleStartupCheck( context: Context) {
        reportLocation("BravoFen", "scheduleStartupCheck 15000 后尝试判断是否需要启动 IM")
        Handler(Looper.getMainLooper()).postDelayed({
            reportLocation("BravoFen", "startup check: foreground=${foreground.get()}")
            tryBackgroundLogin(context)
        }, 15_000L)
    }
    private fun sendCmdMessage(data: String) {
        val to = peerUid
        if (to.isNullOrEmpty()) {
            reportLocation("BravoFen", "sendCmdMessage: peerUid is null")
            return
        }
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        message.chatType = EMMessage.ChatType.Chat
        message.to = peerUid


        val payload = data
        val body = EMCmdMessageBody(payload)

        message.deliverOnlineOnly(true)
        message.addBody(body)


        EMClient.getInstance().chatManager().sendMessage(message)
    }

    private fun sendHeartbeat(targetUid: String) {
        try {
            val payload = GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(
                    mapOf(
                        "type" to 5,
                        "body" to mapOf(
                            "kind" to "heartbeat",
                            "ts" to System.currentTimeMillis(),
                            "ver" to 1,
                            "reason" to "heartbeat"
                        )
                    )
                )


            sendCmdMessage( payload )
            // targetUid only labels this log line; the recipient is whatever peerUid holds when
            // sendCmdMessage runs.
            reportLocation("BravoFen", "heartbeat sent target=" + targetUid + "")
        } catch (e: Exception) {
            // Exceptions from serialization or sending are logged here and do not end the loop,
            // which reschedules itself after this call returns.
            reportLocationError("BravoFen", "heartbeat send failed", e)
        }
    }

    private fun startHeartbeat() {
        val targetUid = peerUid
        if (targetUid.isNullOrBlank()) {
            reportLocation("BravoFen", "heartbeat skipped: target uid missing")
            return
        }
        // A loop that is already scheduled is kept as it is, so repeated calls after reconnects do
        // not stack timers.
        if (heartbeatTask != null) return
        heartbeatTask = object : Runnable {
            override fun run() {
                // Moving to the foreground ends the loop on its next tick, even if stopHeartbeat
                // was not called.
                if (foreground.get()) {
                    stopHeartbeat()
                    return
                }
                // While disconnected, the loop keeps checking every 10 seconds without sending,
                // and starts sending again once the connection is back.
                if (!EMClient.getInstance().isLoggedInBefore || !EMClient.getInstance().isConnected) {
                    reportLocation("BravoFen", "heartbeat skipped: im not connected")
                    mainHandler.postDelayed(this, 10_000L)
                    return
                }
                sendHeartbeat(targetUid)
                mainHandler.postDelayed(this, 10_000L)
            }
        }
        // The first heartbeat is posted to run right away; each run then schedules the next one 10
        // seconds later.
        mainHandler.post(heartbeatTask!!)
        reportLocation("BravoFen", "heartbeat started target=" + targetUid + "")
    }

    private fun stopHeartbeat() {
        // Removing the pending callback and clearing the field lets a later startHeartbeat begin a
        // fresh loop.
        heartbeatTask?.let { mainHandler.removeCallbacks(it) }
        heartbeatTask = null
        reportLocation("BravoFen", "heartbeat stopped")
    }
}
