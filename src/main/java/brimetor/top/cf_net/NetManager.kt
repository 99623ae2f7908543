/*
 * Holds process-wide API setup. init stores an ApiConfig once, either the one passed in or one
 * built from the manifest base URL, a login token bridge and a fixed interceptor list. In both
 * cases it first makes sure a CfKitProtocolInterceptor is present. Services come from a lazily
 * created ApiClient, which is built without the stored config.
 */
package brimetor.top.cf_net

import android.content.Context
import app.manifest.ManifestConfig
import app.network.ApiClient
import app.network2.ApiConfig
import app.network3.BaseUrlInterceptor
import app.network3.CfKitProtocolInterceptor
import app.network3.EncryptionInterceptor
import app.network3.RequestTraceInterceptor
import app.network3.TokenInterceptor
import login.keys.DefaultLoginKeys
import okhttp3.Interceptor

object NetManager {

    private val serviceLazy = lazy {  createServiceFactory() }

    private var initialized = false

    private var config: ApiConfig? = null

    fun init( context: Context, config:ApiConfig? = null){

        // Later calls return here, so a config passed on a second call is dropped.
        if(initialized) return
        initialized = true
        val resolvedConfig = config ?: buildConfig()
        // 统一入口强制添加协议拦截器。
        this.addInterceptorIfMissing(resolvedConfig)
        this.config = resolvedConfig
    }

    fun <T> getService(clazz:Class<T>):T{
        return getServiceFactory().createService(clazz)
    }
    fun createServiceFactory():ApiClient {
       return ApiClient()
    }
    fun getConfig(): ApiConfig {
        // Throws NullPointerException if init has not run.
        return config!!
    }

    fun getServiceFactory(): ApiClient {
        return serviceLazy.value
    }

    private fun buildConfig() = ApiConfig.Builder()
        .baseUrl(ManifestConfig.getInstance().getString("api/url","") ?: "")
        .tokenBridgeListener(DefaultLoginKeys())
        .addInterceptors(interceptors())
        .build()


    private fun interceptors(): List<Interceptor>{
        return listOf(
            RequestTraceInterceptor(),
            BaseUrlInterceptor(),
            TokenInterceptor(),
            EncryptionInterceptor()
        )
    }

    private fun addInterceptorIfMissing(config: ApiConfig) {
        // Works on a copy and writes it back, so a null list ends up holding only the protocol
        // interceptor.
        val interceptors = config.interceptors?.toMutableList() ?: mutableListOf()
        val hasProtocol = interceptors.any { it is CfKitProtocolInterceptor }
        if (!hasProtocol) {
            // Inserts before the first EncryptionInterceptor, or appends if there is none. For
            // example, the built list [Trace, BaseUrl, Token, Encryption] becomes [Trace, BaseUrl,
            // Token, Protocol, Encryption].
            val encryptionIndex = interceptors.indexOfFirst { it is EncryptionInterceptor }
            val insertIndex = if (encryptionIndex < 0) interceptors.size else encryptionIndex
            interceptors.add(insertIndex, CfKitProtocolInterceptor())
        }
        config.interceptors = interceptors
    }

}
