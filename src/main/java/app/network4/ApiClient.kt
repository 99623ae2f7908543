package app.network4

import brimetor.top.cf_net.NetManager

/** The app's own API service and any other service of the same server. */
object ApiClient {
    val apiService: ApiService by lazy { create(ApiService::class.java) }

    fun <T> create(service: Class<T>): T = NetManager.getService(service)
}
