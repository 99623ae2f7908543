/*
 * Adds device information as query parameters to every request, plus the default time zone id as
 * an X-Zone header and the stored login token as a Bearer Authorization header. Device info is
 * always collected on the main thread.
 */
package net.quameren

import android.os.Handler
import android.os.Looper
import app.login.LoginStore
import okhttp3.Interceptor
import okhttp3.Response
import top.brimetor.cf_base_deviceinfo.DeviceInfo
import java.io.IOException
import java.util.TimeZone
import java.util.concurrent.CountDownLatch

class DeviceInfoInterceptor: Interceptor {
    val mainHandler = Handler(Looper.getMainLooper())

    fun getDeviceParams(): Map<String, Any> {
        // Off the main thread, collection is posted to the main looper and the calling thread
        // blocks on the latch until it finishes; the finally releases the latch even if collection
        // throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val result = HashMap<String, Any>()
            val latch = CountDownLatch(1)
            mainHandler.post {
                try {
                    result.putAll(DeviceInfo.getDeviceInfo());
                } finally {
                    latch.countDown()
                }
            }
            latch.await();
            return result
        } else {
            return HashMap(DeviceInfo.getDeviceInfo())
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val newHttpUrl = request.url.newBuilder()
        for (entry in getDeviceParams().entries) {
            // Values go through toString(), and addQueryParameter appends, so a key already in the
            // URL gets a second value.
            newHttpUrl.addQueryParameter(entry.key, entry.value.toString())
        }
        val url = newHttpUrl.build()
        // With no token the header is still sent, as "Bearer " with nothing after it.
        val token = LoginStore.getLoginToken() ?: ""
        return chain.proceed(builder
                    .url(url)
                    .addHeader("X-Zone", TimeZone.getDefault().id)
                    .addHeader("Authorization", "Bearer $token")
                .build()
        );
    }
}
