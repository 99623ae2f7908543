/*
 * Each Tagged call sets a one-shot Timber tag and logs at once, so the tag applies to that call
 * only. Aliases share levels: d and debug log at debug, log and info at info, w and warn at warn,
 * e and error at error. errorLoggers and addErrorLogger act on every planted tree.
 */
package logging

import timber.log.Timber

/**
 * The app's tagged logger. Messages go to every tree planted in Timber; CfLogTree, added at
 * start-up, writes them to the app's log files.
 */
object Logger {
    val instance: Logger get() = this

    val errorLoggers: List<Timber.Tree> get() = Timber.forest()

    fun addErrorLogger(tree: Timber.Tree) = Timber.plant(tree)

    fun tag(tag: String) = Tagged(tag)

    fun forTag(tag: String) = Tagged(tag)

    fun tagged(tag: String) = Tagged(tag)

    fun withTag(tag: String) = Tagged(tag)

    /** Logs under one tag; messages may hold String.format arguments. */
    class Tagged(private val tag: String) {
        // With no args Timber logs the message unchanged. With args it formats the message, so a
        // literal % then has to be escaped.
        fun d(message: String, vararg args: Any?) = Timber.tag(tag).d(message, *args)

        fun debug(message: String, vararg args: Any?) = Timber.tag(tag).d(message, *args)

        fun log(message: String, vararg args: Any?) = Timber.tag(tag).i(message, *args)

        fun info(message: String, vararg args: Any?) = Timber.tag(tag).i(message, *args)

        fun w(message: String, vararg args: Any?) = Timber.tag(tag).w(message, *args)

        fun warn(t: Throwable, message: String, vararg args: Any?) = Timber.tag(tag).w(t, message, *args)

        fun e(message: String, vararg args: Any?) = Timber.tag(tag).e(message, *args)

        fun e(t: Throwable, message: String, vararg args: Any?) = Timber.tag(tag).e(t, message, *args)

        fun error(message: String, vararg args: Any?) = Timber.tag(tag).e(message, *args)

        fun error(t: Throwable, message: String, vararg args: Any?) = Timber.tag(tag).e(t, message, *args)
    }
}
