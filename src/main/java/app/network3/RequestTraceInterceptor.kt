/*
 * Adds every device info entry as a query parameter and a random request ID header to each
 * outgoing request, logs the ID, then passes the rewritten request on.
 */
package app.network3

import java.util.UUID
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import top.brimetor.cf_base_deviceinfo.DeviceInfo

/**
 * @name: RequestTraceInterceptor
 * @description: 请求追踪
 */
internal class RequestTraceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // 请求头处理
        val requestBuilder = request.newBuilder()
        // 必传参数处理
        val params = DeviceInfo.getDeviceInfo()
        val urlBuilder = request.url.newBuilder()
        // 通用参数添加
        for ((k, v) in params.entries) {
            // 添加参数
            urlBuilder.addQueryParameter(k, v.toString())
        }
        val newUrl = urlBuilder.build()
        // Removing the dashes leaves 32 hex characters.
        val uuid = UUID.randomUUID().toString().replace("-", "")
        // 添加请求头部 增加请求ID
        // 在请求头中添加 X-Request-ID
        val newRequest = requestBuilder.url(newUrl).addHeader("X-Request-ID", uuid).build()
        Logger.tag("CFNetGlobalParams").d("请求追踪 uuid:${uuid}")
        // 执行请求
        return chain.proceed(newRequest)
    }
}
