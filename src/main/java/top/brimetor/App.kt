/*
 * Application entry point that, while attaching, starts a Koin container and publishes itself as a
 * static instance, then on creation initializes AppLogger with the current process name and logs
 * the activity back stack. The companion resolves the process name once and caches it, trying the
 * platform API on Android P and later, reflection on ActivityThread before that, and then the
 * /proc cmdline file. A lifecycle callback keeps activityStack in creation order, adding on create
 * and removing on destroy, and every lifecycle event writes a full snapshot of that list to
 * CFBaseLogger. isMainProcess compares the resolved name with the package name.
 */
package top.brimetor

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import org.koin.core.context.startKoin
import app.lifecycle.ActivityCallbacksAdapter
import app.settings.AppLogger
import io.flutter.app.FlutterApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import top.brimetor.cf_base_log.CFBaseLogger
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.LinkedList

open class App : FlutterApplication() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App
        /**
         * Cache filled by the first currentProcessName call; later calls return it without
         * touching reflection or the file system.
         */
        private var processName: String? = null

        /**
         * Holds strong references to every created and not yet destroyed activity, oldest first;
         * it is filled only by the callback registered in onCreate.
         */
        val activityStack = LinkedList<Activity>()

        fun currentProcessName(): String {
            processName?.let { return it }
            // Any exception from the platform API or the reflection calls is swallowed by
            // runCatching and turns into null, which sends control to the cmdline fallback.
            val resolved = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Application.getProcessName()
                } else {
                    val activityThread = Class.forName(
                        "android.app.ActivityThread",
                        false,
                        Application::class.java.classLoader,
                    )
                    val activity = activityThread.getDeclaredMethod(
                        "currentActivityThread"
                    ).invoke(null)
                    activityThread.getDeclaredMethod("getProcessName").invoke(activity)?.toString()
                }
            }.getOrNull()
            val name = resolved ?: readProcessCmdline() ?: getApp().packageName
            setProcessName(name)
            return name
        }


        private fun setProcessName(name: String) {
            processName = name
        }

        private fun readProcessCmdline(): String = BufferedReader(
            InputStreamReader(FileInputStream("/proc/${Process.myPid()}/cmdline"), "iso-8859-1")
        ).use { reader ->
            buildString {
                // Reading stops at the first byte that is zero or at end of stream (-1), so only
                // the first NUL-terminated argument is kept; for cmdline bytes "com.a:push\0" the
                // result is "com.a:push". ISO-8859-1 maps each byte to exactly one char.
                var byte = reader.read()
                while (byte > 0) {
                    append(byte.toChar())
                    byte = reader.read()
                }
            }
        }

        @SuppressLint("PrivateApi")
        fun processName(): String = currentProcessName()

        /**
         * True for the default process, whose name equals the package name; a process declared as
         * "pkg:remote" gives false.
         */
        fun isMainProcess(): Boolean = processName() == this.getApp().packageName

        fun getApp(): App = instance
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        startKoin {
            androidLogger()
            androidContext(this@App)
        }
        // getApp() and every other use of instance throw until this line has run, including from
        // code started inside startKoin above.
        App.instance = this
    }

    open fun onBootstrap() {
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.init(this, processName())
        registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityStack.add(activity)
                dumpActivityStack("onActivityCreated: ${describeActivity(activity)}")
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityStack.remove(activity)
                dumpActivityStack("onActivityDestroyed: ${describeActivity(activity)}")
            }

            override fun onActivityPaused(activity: Activity) {
                dumpActivityStack("onActivityPaused: ${describeActivity(activity)}")
            }

            override fun onActivityResumed(activity: Activity) {
                dumpActivityStack("onActivityResumed: ${describeActivity(activity)}")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                dumpActivityStack("onActivitySaveInstanceState: ${describeActivity(activity)}")
            }

            override fun onActivityStarted(activity: Activity) {
                dumpActivityStack("onActivityStarted: ${describeActivity(activity)}")
            }

            override fun onActivityStopped(activity: Activity) {
                dumpActivityStack("onActivityStopped: ${describeActivity(activity)}")
            }
        })
        CFBaseLogger.getInstance().log("APP", "进程初始化创建了~")
    }


    private fun describeActivity(cur: Activity): String {
        return "${cur.javaClass.simpleName}:${System.identityHashCode(cur)}"
    }


    private fun dumpActivityStack(trigger: String) {
        val snapshot = buildString {
            appendLine("==============================================")
            appendLine("Activity Stack ($trigger) ")

            activityStack.forEach { activity ->
                appendLine("${activity.javaClass.simpleName} [${System.identityHashCode(activity)}]")
            }

            appendLine("Total: ${activityStack.size} activities ")
        }

        CFBaseLogger.getInstance().log("AppLifecycle", snapshot)
    }
}
