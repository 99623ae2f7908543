/*
 * Installs a process-wide uncaught-exception handler that records each crash through a
 * CFBaseLogger before the earlier default handler, if any, sees it.
 */
package top.brimetor.cf_base_log

object CrashHandler {

    @JvmStatic
    fun installCrashHandler(logger: CFBaseLogger) {
        // Captured before replacing so crashes still reach it; installing twice nests the handlers
        // and logs each crash twice.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { pth, ex ->
            reportUncaught(logger, previous, pth, ex)
        }
    }

    /**
     * logs the uncaught exception, then passes it on to the previous handler.
     */
    @JvmStatic
    internal fun reportUncaught(logger: CFBaseLogger, previous: Thread.UncaughtExceptionHandler?, thread: Thread, throwable: Throwable) {
        logger.logError("JavaException",
            "unhandled exception in Thread "
                    + thread.name + ":\n" + throwable.stackTraceToString())
        previous?.uncaughtException(thread, throwable)
    }
}
