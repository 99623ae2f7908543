/*
 * Defines the contract for a log backend: writing entries, uploading collected logs and sending
 * them by mail. uploadFromJava lets Java callers start the suspending upload without a coroutine.
 */
package top.brimetor.cf_base_log

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class ILog {

    /**
     * 写入一条日志
     */
    abstract fun log(level: CFLevel, msg: String, tag: String?)

    abstract suspend fun upload(fromMQ:Boolean,biz: String, deviceId: String,uid: String?, result: (Boolean) -> Unit)
    /**
     * Java call to the suspended upload method
     */
    fun uploadFromJava(fromMQ:Boolean,biz: String, deviceId: String,uid:String?, result: (Boolean) -> Unit
    ): Job {
        // The coroutine runs in GlobalScope, so no lifecycle cancels it. Callers get the outcome
        // only through result, and the Job can be used to cancel.
        return GlobalScope.launch {
            upload(fromMQ,biz, deviceId,uid, result)
        }
    }

    /**
     * @param toRecipients 接收方邮箱
     * @return
     */
    abstract fun sendMail(toRecipients:List<String>, biz: String, deviceId: String): Boolean
}
