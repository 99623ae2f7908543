/*
 * Routes each ApiResponse from LiveData to a typed callback by its subclass, then calls onFinish.
 */
package top.brimetor.cf_net.callback

import androidx.lifecycle.Observer
import top.brimetor.cf_net.response.ApiResponse
import top.brimetor.cf_net.response.FailureResponse
import top.brimetor.cf_net.response.StartResponse
import top.brimetor.cf_net.response.SuccessResponse

interface IStateObserver<T> : Observer<ApiResponse<T>> {

    override fun onChanged(response: ApiResponse<T>) {
        when (response) {
            is StartResponse -> {
                onStart()
                // Returning here keeps onFinish from firing for a start; failure and success both
                // fall through to it.
                return
            }
            is FailureResponse -> onFailure(response.code, response.msg)
            is SuccessResponse -> onSuccess(response.data)
        }
        onFinish()
    }

    fun onStart()

    fun onSuccess(data: T)

    fun onFailure(code: Int?, msg: String?)

    fun onFinish()
}
