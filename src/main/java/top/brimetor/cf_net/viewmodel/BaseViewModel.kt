/*
 * Runs a request in viewModelScope and delivers its outcome to one LiveData, as either a
 * SuccessResponse or a FailureResponse. request calls the block, and executeResponse throws
 * ServerException for an unsuccessful response, so server errors and thrown exceptions both reach
 * onFailure. onFailure posts a failure code, then reports the error unless ErrorHandler treats it
 * as a cancellation.
 */
package top.brimetor.cf_net.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.brimetor.cf_net.exception.ServerException
import top.brimetor.cf_net.response.ApiResponse
import top.brimetor.cf_net.response.FailureResponse
import top.brimetor.cf_net.response.SuccessResponse

abstract class BaseViewModel : ViewModel() {
    /**
     * 处理请求返回的结果
     */
    suspend fun <T> executeResponse(
        response: ApiResponse<T>,
        success: suspend CoroutineScope.(ApiResponse<T>) -> Unit
    ) {
        // The success callback runs on the IO dispatcher, so it must post with postValue rather
        // than setting the value directly.
        withContext(Dispatchers.IO) {
            if (!response.successful()) // 请求状态异常抛出ServerException异常，会在onFailure方法获取错误信息
                throw ServerException(response)
            else success(response)
        }
    }

    /**
     * 在 io 线程执行，eg 网络请求时抛出异常在 onFailure 中执行
     */
    suspend fun <T> onFailure(
        error: Throwable,
        liveData: MutableLiveData<ApiResponse<T>>,
        showToast: Boolean
    ) {
        // 取消的错误就不处理了
        if (ErrorHandler.isCanceled(error)) return
        withContext(Dispatchers.IO) {
            liveData.postValue(
                FailureResponse<T>(-1, error.message).apply {
                    // A ServerException keeps the server's code, for example 401; any other
                    // Throwable gets -1.
                    code = if (error is ServerException) {
                        error.response.code
                    } else {
                        -1
                    }
                }
            )
        }
        ErrorHandler.showError(error, showToast)
    }

    /**
     * 发起请求，请求结果正常则执行成功回调（success{} 代码块的代码），否则执行失败回调
     */
    protected fun <T : Any> request(
        block: suspend () -> ApiResponse<T>,
        liveData: MutableLiveData<ApiResponse<T>>, // 最后都会将处理的结果发送到这里
        showToast: Boolean = true
    ) {
        viewModelScope.launch {
            runCatching {
                block().let {
                    executeResponse(it, success = {
                        liveData.postValue(SuccessResponse(data = it.data))
                    })
                }
            }.onFailure {
                // runCatching catches every Throwable from the block and from executeResponse.
                onFailure(it, liveData, showToast)
            }
        }
    }
}
