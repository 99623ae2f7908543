/*
 * Sets up logging at app startup. It initializes CFBaseLogger with the application context and
 * registers a CfLogTree error logger.
 */
package top.brimetor.cf_base_log

import android.content.Context
import androidx.startup.Initializer
import logging.Logger

class CfBaseLogStartupInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initLogging(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    fun initLogging(context: Context) {
        CFBaseLogger.init(context.applicationContext)
        // Stays true only if no CfLogTree is already registered, so repeated calls add at most one
        // such logger.
        var addAppCenterLogger = true
        for (it in Logger.errorLoggers) {    // 判断是否已经调过一次初始化
            if (it is CfLogTree) {
                addAppCenterLogger = false
                break
            }
        }
        if (addAppCenterLogger) {
            Logger.addErrorLogger(CfLogTree())
        }
    }
}
