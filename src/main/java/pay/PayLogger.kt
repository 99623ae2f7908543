/*
 * Logs info messages through CFBaseLogger with a fixed "[CfPay:ali]=>" prefix.
 */
package pay

import top.brimetor.cf_base_log.CFBaseLogger

object PayLogger {
    fun log(message: String) {
        CFBaseLogger.getInstance().logInfo("[CfPay:ali]=>${message}");
    }
}
