/*
 * Extends ILog with a companion object holding one LogCounter and offering Java-static accessors
 * that take a BaseLog for its uploader, context and file manager.
 */
package top.brimetor.cf_base_log

import android.content.Context

 class BaseLog : ILog() {

    companion object {
        /**
         * Lives in the companion, so every BaseLog shares it.
         */
        private val counter: LogCounter = LogCounter()

        // these accessors are stubbed out and always throw.
        @JvmStatic
         fun uploaderOf(baseLog: BaseLog): DefaultUploader{
            return throw NullPointerException()
        }

        @JvmStatic
 fun contextOf(baseLog: BaseLog): Context{
            return throw NullPointerException()
        }

        @JvmStatic
         fun fileManagerOf(baseLog: BaseLog): LogFileManager{
            return throw NullPointerException()
        }
    }
}
