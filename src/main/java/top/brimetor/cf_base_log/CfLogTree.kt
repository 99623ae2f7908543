/*
 * Forwards Timber log calls to the CFBaseLogger singleton, mapping Android priorities onto its
 * info, warn and error methods and using the tag only when it is not blank. The message and any
 * throwable's stack trace are first merged into one text, and a call that has neither is dropped.
 */
package top.brimetor.cf_base_log

import android.util.Log
import timber.log.Timber

class CfLogTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Returns without logging when both the message and the stack trace are blank.
        val text = formatMessage(message, t) ?: return
        when (val logger = CFBaseLogger.getInstance()) {
            else -> when (priority) {
                // VERBOSE and DEBUG have no level of their own in the logger and are written as
                // info.
                Log.VERBOSE, Log.DEBUG, Log.INFO -> {
                    if (tag.isNullOrBlank()) {
                        logger.info(text)
                    } else {
                        logger.info(tag, text)
                    }
                }
                // ASSERT shares the error level, so wtf-style calls land with ordinary errors.
                Log.ERROR, Log.ASSERT -> {
                    if (tag.isNullOrBlank()) {
                        logger.error(text)
                    } else {
                        logger.error(tag, text)
                    }
                }
                Log.WARN -> {
                    if (tag.isNullOrBlank()) {
                        logger.warn(text)
                    } else {
                        logger.warn(tag, text)
                    }
                }
                else -> {
                    if (tag.isNullOrBlank()) {
                        logger.info(text)
                    } else {
                        logger.info(tag, text)
                    }
                }
            }
        }
    }

    /**
     * Example: message "x" with an exception gives "x\n" followed by the trace; a blank message
     * with an exception gives the trace alone; a blank message with no exception gives null.
     */
    private fun formatMessage(message: String, t: Throwable?): String? {
        val normalizedMessage = message.takeIf { it.isNotBlank() }
        val throwableText = t?.stackTraceToString()?.takeIf { it.isNotBlank() }
        return when {
            normalizedMessage != null && throwableText != null -> "$normalizedMessage\n$throwableText"
            normalizedMessage != null -> normalizedMessage
            throwableText != null -> throwableText
            else -> null
        }
    }
}
