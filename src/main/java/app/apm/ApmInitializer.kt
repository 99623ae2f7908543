/*
 * Starts crash reporting at most once per process. The first start() call records the start time,
 * initializes CrashSdk with the given options and registers apmModule with Koin. In the main
 * process, that call then reports native crashes on a single background worker thread. An atomic
 * flag makes every later call return at once.
 */
package app.apm

import android.content.Context
import app.process.isMainProcess
import crashreport.CrashReporter
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import top.brimetor.cf_apm.crash.CrashSdk
import top.brimetor.cf_apm.crash.TombstoneFileSource
import top.brimetor.cf_base_log.LogFileSource
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object ApmInitializer {
    val apmModule = module {
        defineModule(this)
    }
    /**
     * compareAndSet lets exactly one of several concurrent first calls through; the others see
     * true and return.
     */
    private val initialized = AtomicBoolean(false)

    // set once when start() runs for the first time
    var startTime: Long = 0L
        private set

    val workerExecutor: ExecutorService by lazy {
        createWorkerExecutor()
    }

    private fun createWorkerExecutor(): ExecutorService {
        return Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "cf-apm-worker").apply {
                // Marked daemon, so this idle worker thread alone does not hold the process open.
                isDaemon = true
            }
        }
    }

    private fun defineModule(module: Module) {
        // A factory builds a new TombstoneFileSource on every lookup, and bind also registers it
        // under LogFileSource.
        module.factory { params -> createCrashReporter(this, params) } bind LogFileSource::class
    }

    private fun createCrashReporter(scope: Scope, factoryParams: ParametersHolder): TombstoneFileSource {
        val crashReporter  = TombstoneFileSource()

        return crashReporter
    }

    private fun initCrashLog(context: Context){
        CrashReporter.reportNativeCrash(context)
    }

    fun start(context: Context, crashOptions: CrashSdk.CrashConfig?) {
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        startTime = System.currentTimeMillis()
        CrashSdk.init(context, crashOptions)
        loadKoinModules(apmModule)
        // Native crashes left as tombstones by earlier runs are reported only in the main process,
        // on the worker thread rather than the caller.
        if (context.isMainProcess()){
            workerExecutor.execute {
                initCrashLog(context)
            }
        }

    }

}
