package app.koin.logger

import org.koin.core.logger.Level

abstract class AbstractLogger(
    /**
     * Minimum logger level to show
     */
    var level: Level,
) {
    abstract fun display(level: Level, msg: String)

    // is logger enabled for given level
    fun isEnabledFor(lvl: Level): Boolean = level <= lvl

    fun debug(msg: String) = log(Level.DEBUG, msg)

    fun info(msg: String) = log(Level.INFO, msg)

    fun warn(msg: String) = log(Level.WARNING, msg)

    fun error(msg: String) = log(Level.ERROR, msg)

    /**
     * Display a message
     */
    fun log(lvl: Level, msg: String) {
        if (isEnabledFor(lvl)) {
            display(lvl, msg)
        }
    }

    /**
     * Log Lazy evaluated message
     *
     * @param lvl - log level
     * @param msg - lazy message function
     */
    fun logLazy(lvl: Level, msg: () -> String) {
        if (isEnabledFor(lvl)) {
            // The lambda runs only when the level is enabled, so disabled messages cost nothing to
            // build.
            display(lvl, msg.invoke())
        }
    }
}
