/*
 * Base shape for a response: data, nullable code and message.
 */
package top.brimetor.cf_net.response

import androidx.annotation.Keep

@Keep
abstract class Result<T> {
    abstract val data: T
    abstract val code: Int?
    abstract val msg: String?
}
