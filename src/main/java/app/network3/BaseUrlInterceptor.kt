/*
 * Replaces the scheme, host and port of every outgoing request with a base address from
 * ManifestConfig. The address is chosen by the request's businessType header, or "api" when that
 * header is absent; the path and query stay as sent.
 */
package app.network3

import android.text.TextUtils
import app.manifest.ManifestConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val baseUrl = if (originalRequest.header("businessType") == null) "api" else originalRequest.header("businessType")
        //获取有效地址
        val url: String = ManifestConfig.getInstance().getString("$baseUrl/url", "") ?: ""
        if (TextUtils.isEmpty(url)) {
            throw IllegalArgumentException("获取 baseUrl 失败，请检查~~~")
        }
        val baseUrlObj: HttpUrl = url.toHttpUrl()
        val originalUrl = originalRequest.url
        // Only scheme, host and port are copied, and any path in the base address is ignored. A
        // base with no explicit port gets the scheme's default port.
        val newUrl = originalUrl.newBuilder()
            .scheme(baseUrlObj.scheme)
            .host(baseUrlObj.host)
            .port(baseUrlObj.port)
            .build()
        val newRequest = originalRequest.newBuilder()
            .url(newUrl)
            .build()
        return chain.proceed(newRequest)
    }
}
