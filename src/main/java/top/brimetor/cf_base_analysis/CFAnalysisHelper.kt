/*
 * A process-wide hub that fans analytics calls out to every registered AnalysisProvider. Event,
 * user-set and user-event calls that arrive before ensureInitialized are queued in
 * PendingCallCache with a copy of their arguments and a timestamp, then replayed once
 * initialization runs in the main process. A read-write lock guards the provider map: registration
 * takes the write lock, while broadcasts and upload-result routing take the read lock. The helper
 * also stores the user id in an MMKV instance and provides the context, device id and main-process
 * check that providers use.
 */
package top.brimetor.cf_base_analysis

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import org.koin.java.KoinJavaComponent
import app.manifest.ManifestConfig
import cf.base.mmkv.CfBaseMmkvPlugin
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import top.brimetor.cf_base_analysis.tech.EventTracker
import top.brimetor.cf_base_deviceinfo.DeviceInfo

object CFAnalysisHelper {
    /**  业务名称 */
    val biz: String = ManifestConfig.getInstance().getString("biz", "unknown") ?: "unknown"

    /**
     * The LinkedHashMap keeps insertion order, so providers receive calls in the order they
     * registered; registering an existing name again replaces that provider but keeps its
     * position.
     */
    private val providers = LinkedHashMap<String, AnalysisProvider>()
    private val lock = ReentrantReadWriteLock()

    private val userInfoStore by lazy {
        CfBaseMmkvPlugin.mmkvWithId("__analysis_user_info")
    }

    @Volatile
    private var initialized = false

    fun registerProvider(name: String, eventConsumer: AnalysisProvider) {
        lock.writeLock().withLock {
            // The write lock makes registration wait for any broadcast that is iterating the map.
            providers[name] = eventConsumer
        }
    }

    fun setUserId(userId: String) {
        userInfoStore.encode("user_id", userId)
    }

    fun attachChannel(channel: MethodChannel?) {
        // 预留
    }

    fun onEvent(name: String, args: Map<String, Any?>?) {
        if (name.isBlank()) {
            return
        }
        // Args are copied with toMap before queueing, so later changes to the caller's map do not
        // affect the replayed call.
        if (!initialized) {
            // 未初始化时先缓存，初始化完成后再分发
            PendingCallCache.enqueue(PendingCall.EventCall(name, args?.toMap(), System.currentTimeMillis()))
            return
        }
        broadcastEvent(name, args)
    }

    private fun broadcastEvent(name: String, args: Map<String, Any?>?) {
        lock.read {
            providers.values.forEach {
                it.onCustomEvent(name, args)
            }
        }
    }

    fun onUserSet(userID: String, args: Map<String, Any?>) {
        // A user-set call with no properties is dropped, whether or not initialization has
        // happened.
        if (args.isEmpty()) {
            return
        }
        if (!initialized) {
            PendingCallCache.enqueue(PendingCall.UserSetCall(userID, args.toMap(), System.currentTimeMillis()))
            return
        }
        broadcastUserSet(userID, args)
    }

    private fun broadcastUserSet(userID: String, args: Map<String, Any?>) {
        lock.read {
            providers.values.forEach {
                it.onUserSet(userID, args)
            }
        }
    }

    fun onUserEvent(userID: String, name: String, args: Map<String, Any?>?) {
        if (name.isBlank()) return
        if (!initialized) {
            PendingCallCache.enqueue(
                PendingCall.TrackCall(userID, name, args?.toMap(), System.currentTimeMillis())
            )
            return
        }
        broadcastUserEvent(userID, name, args)
    }

    private fun broadcastUserEvent(userID: String, name: String, args: Map<String, Any?>?) {
        lock.read {
            providers.values.forEach {
                it.onUserEvent(userID, name, args)
            }
        }
    }

    private fun dispatchPendingCall(call: PendingCall) {
        when (call) {
            is PendingCall.EventCall -> broadcastEvent(call.eventName, call.args)
            is PendingCall.TrackCall -> broadcastUserEvent(call.userID, call.name, call.args)
            is PendingCall.UserSetCall -> broadcastUserSet(call.userID, call.args)
            is PendingCall.TrackTCall -> EventTracker.track(call.eventName, call.data)
        }
    }

    private val modulesRegistered = AtomicBoolean(false)

    fun ensureInitialized() {
        // Outside the main process, initialized stays false, so calls there keep being queued and
        // are never broadcast.
        if (isMainProcess().not()) {
            return
        }
        // The compare-and-set starts the three analysis modules only on the first call; later
        // calls still set the flag and drain the queue again.
        if (modulesRegistered.compareAndSet(false, true)) {
            ShuShuEventAnalysis.ensureStarted()
            ShuShuUserSetAnalysis.ensureStarted()
            BrimetorAnalysis.ensureStarted()
        }
        // The flag is set before draining, so calls that arrive during the drain are broadcast
        // directly instead of being queued.
        initialized = true
        // 分发初始化前缓存的调用
        PendingCallCache.drain(::dispatchPendingCall)
    }

    fun getDeviceId(): String {
        // An empty stored id is replaced by the fixed string "invalid_id".
        return DeviceInfo.getStoredDeviceId().ifEmpty { "invalid_id" }
    }

    fun getContext(): Context = KoinJavaComponent.get(Context::class.java)

    fun getUserId(): String {
        return userInfoStore.decodeString("user_id", "") ?: ""
    }

    fun isInitialized() = initialized

    fun isMainProcess(): Boolean {
        val myPid = Process.myPid()
        val processInfos = (getContext()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        if (null != processInfos) {
            for (i in 0 until processInfos.size) {
                // A process counts as main only when its pid matches and its process name equals
                // the package name.
                if (processInfos[i].pid == myPid && processInfos[i].processName.equals(getContext()?.packageName)) {
                    return true
                }
            }
        }
        return false
    }

    fun onUploadSuccess(ids: List<String>, tag: String) {
        lock.read {
            providers.values.forEach { provider ->
                if (provider.tag == tag) provider.onUploadSuccess(ids)
            }
        }
    }

    fun onUploadFailed(tag: String) {
        lock.read {
            providers.values.forEach { provider ->
                if (provider.tag == tag) provider.onUploadFailed()
            }
        }
    }
}
