/*
 * A generic reply wrapper whose success test looks only at code, with properties open for
 * subclasses to override.
 */
package top.brimetor.cf_net.response

import androidx.annotation.Keep

/**
 * The server's reply envelope {code, msg, data}; 200 is success.
 */
@Keep
open class ApiResponse<T>(
    open val data: T? = null,
    open val code: Int? = null,
    open val msg: String? = null,
) {
    /**
     * A null code, or any other value such as 201, counts as failure whatever data holds.
     */
    fun successful(): Boolean = code == 200
}
