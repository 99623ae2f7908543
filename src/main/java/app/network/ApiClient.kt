package app.network

import brimetor.top.cf_net.NetManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import top.brimetor.App

/**
 * Makes the Retrofit services of the app's API. Requests go through the interceptors of
 * NetManager's config, which also gives the base URL.
 */
class ApiClient {
    private val retrofit: Retrofit by lazy {
        NetManager.init(App.getApp())
        val config = NetManager.getConfig()
        val client = OkHttpClient.Builder()
            .apply { config.interceptors?.forEach { addInterceptor(it) } }
            .build()
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> createService(clazz: Class<T>): T = retrofit.create(clazz)
}
