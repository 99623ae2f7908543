/*
 * androidx.startup initializer that records an app_start event in the main process, then, unless
 * the manifest meta-data flag top.brimetor.cf_apm.ENABLE_AUTO_INIT is false, builds a crash
 * configuration and starts ApmInitializer with it. The event is tracked before the flag is read,
 * so it is sent even when automatic setup is turned off. Uncaught Java exceptions are forwarded to
 * CrashReporter with the context captured here, while the other callbacks only log through the
 * CrashSdk logger.
 */
package top.brimetor.cf_apm

import android.content.Context
import android.content.pm.PackageManager
import androidx.startup.Initializer
import app.apm.ApmInitializer
import app.process.isMainProcess
import crashreport.CrashReporter
import top.brimetor.cf_apm.crash.CrashCallback
import top.brimetor.cf_apm.crash.CrashSdk
import top.brimetor.cf_base_analysis.tech.EventTracker

class CfApmInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initialize(context)
    }

    fun initialize(context: Context) {
        // 统计应用启动
        if (context.isMainProcess()) {
            EventTracker.DEFAULT.track("app_start")
        }

        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA,
        )
        // A missing meta-data bundle and a missing key both yield true, so crash setup runs unless
        // the manifest explicitly sets the flag to false.
        val enableAutoInit = applicationInfo.metaData?.getBoolean(
            "top.brimetor.cf_apm.ENABLE_AUTO_INIT",
            true,
        ) ?: true

        if (!enableAutoInit) {
            return
        }

        val crashConfig = CrashSdk.CrashConfig().apply {
            javaCallback = CrashCallback { type, emergency ->
                CrashSdk.getLogger().e("Java crash occurred: $type, Emergency: $emergency")
            }
            uncaughtHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
                CrashReporter.reportJavaCrash(context, thread!!, throwable!!)
            }
            anrCallback = CrashCallback { type, emergency ->
                CrashSdk.getLogger().e("Native crash occurred: $type, Emergency: $emergency")
            }
            nativeCallback = CrashCallback { type, emergency ->
                CrashSdk.getLogger().e("ANR occurred: $type, Emergency: $emergency")
            }
        }

        ApmInitializer.start(context, crashConfig)
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return emptyList()
    }
}
