/*
 * Prefixes each request's path with the path segments of the "api/url" manifest setting; scheme
 * and host stay as the request has them.
 */
package net.quameren

import app.manifest.ManifestConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BaseUrlInterceptor:Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = ManifestConfig.getInstance().store.getString("api/url", "");
        val request = chain.request()
        // An empty or null setting sends the request unchanged.
        val baseUrl = (if (!url.isNullOrEmpty()) "$url".toHttpUrl() else null) ?: return chain.proceed(request)
        if (baseUrl.pathSegments.isEmpty()) {
            return chain.proceed(request)
        }
        val newBuilder = request.newBuilder()
        val newUrlBuilder = request.url.newBuilder()
        val segments = request.url.pathSegments
        // Example: base path /v1/api and request path /users give /v1/api/users, because all
        // original segments are removed first, then the base segments are added, then the
        // originals are added again.
        for (segName in segments) {
            newUrlBuilder.removePathSegment(0)
        }
        for (segName in baseUrl.pathSegments) {
            newUrlBuilder.addPathSegment(segName)
        }
        for (segName in segments) {
            newUrlBuilder.addPathSegment(segName)
        }
        newBuilder.url(newUrlBuilder.build())
        return chain.proceed(newBuilder.build())
    }
}
