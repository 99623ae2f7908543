/*
 * Tracks whether the app process is in the foreground and uses process lifecycle events to call
 * GalvoVel.startLocationService with the context held by CFLocationService2.service. initialize
 * seeds lifecycleState from ForegroundChecker. register then attaches the singleton to the process
 * lifecycle, after which onStateChanged overwrites lifecycleState on start and stop events. Every
 * other event schedules a delayed start attempt, which runs only if no start event has been seen
 * by then.
 */
package brimetor.top.cf_contin_loca

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import galvotec.ForegroundChecker
import galvovel.GalvoVel

internal class CFGpsManager : LifecycleEventObserver {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent getInstance calls share one
         * instance.
         */
        private val instanceHolder = lazy {  createInstance() }
        fun getInstance(): CFGpsManager = instanceHolder.value
        private fun createInstance(): CFGpsManager {
            return CFGpsManager()
        }
    }

    private val processLifecycle by lazy { createProcessLifecycle() }
    private var initialized = false
    var lifecycleState = 0  // 1: 前台，0: 后台
        private set
    /**
     * Only ever set, to true, on ON_START, and the delayed callback reads it.
     */
    private var inForeground = false
    /**
     * Delay before the deferred check, in milliseconds: 8 seconds.
     */
    private val delayMillis = 8000L

    /**
     * Seeds lifecycleState from the main process's importance, for reads before the process
     * observer reports.
     */
    fun initialize(app: Application) {
        lifecycleState = if (ForegroundChecker.isForeground(app, app.packageName)) 1 else 0
    }

    fun register(){
        CFLocationService2.logInfo("进程初始化....")
        initialized = true
        // When added, the registry replays events up to the current state, so ON_CREATE arrives
        // right away and, if the process has already started, ON_START does too.
        processLifecycle.removeObserver(this) // 避免重复添加
        processLifecycle.addObserver(this) // 注册监听器

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        // Events other than ON_START and ON_STOP fall to the else branch and queue a delayed
        // attempt. For example, ON_RESUME after ON_START queues a check that does nothing because
        // inForeground is already true.
        if(event == Lifecycle.Event.ON_START){
            CFLocationService2.logInfo("进程进入前台....")
            inForeground = true
            lifecycleState = 1
            // Start attempts are skipped while the service context is null.
            if(CFLocationService2.service.context != null){
                GalvoVel.startLocationService(CFLocationService2.service.context!!) //尝试拉起服务
            }

        }else if (event == Lifecycle.Event.ON_STOP){
            CFLocationService2.logInfo("进程进入后台....")
            lifecycleState = 0
            if(CFLocationService2.service.context != null){
                GalvoVel.startLocationService(CFLocationService2.service.context!!) //尝试拉起服务
            }
        }else{
            // 启动一个定时任务，延迟后尝试启动服务
            scheduleServiceStart()
        }
    }


    private fun scheduleServiceStart() {
        // Each call posts its own callback on the main thread, and none are cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            // 延迟后检查是否已进入前台
            if (!inForeground) {
                CFLocationService2.logInfo("进程在${delayMillis}毫秒之后还未进入前台，尝试直接拉起CFLocationService")
                if(CFLocationService2.service.context != null){
                    GalvoVel.startLocationService(CFLocationService2.service.context!!) //尝试拉起服务
                }
            }
        }, delayMillis)
    }

}


private fun createProcessLifecycle(): Lifecycle {
    return ProcessLifecycleOwner.get().lifecycle
}
