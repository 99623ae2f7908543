/*
 * Carries no code, message or data; marks a request's start.
 */
package top.brimetor.cf_net.response

import androidx.annotation.Keep

@Keep
class StartResponse<T> : ApiResponse<T>()
