/*
 * Holds the network settings (base URL, interceptors and a LoginKeys listener), which can only be
 * created through the nested Builder because the constructor is private. Callers chain the Builder
 * setters in any order and then call build, which copies the accumulated values onto a new
 * ApiConfig.
 */
package app.network2

import login.keys.LoginKeys
import okhttp3.Interceptor

class ApiConfig private constructor() {
    var baseUrl: String = ""
    var interceptors: List<Interceptor>? = null

    val headers: List<String> = ArrayList()
    var tokenBridgeListener: LoginKeys? = null

    /**
     * Setters return the same Builder so calls can be chained. Any value left unset keeps its
     * default: an empty base URL, an empty interceptor list or a null listener.
     */
    class Builder {
        private var baseUrl: String = ""
        private var interceptors: ArrayList<Interceptor> = arrayListOf()
        private var tokenBridgeListener: LoginKeys? = null

        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * Appends to the interceptors already collected, so repeated calls add up.
         */
        fun addInterceptors(interceptors: List<Interceptor>): Builder {
            this.interceptors.addAll(interceptors)
            return this
        }

        fun tokenBridgeListener(tokenBridgeListener: LoginKeys): Builder {
            this.tokenBridgeListener = tokenBridgeListener
            return this
        }

        fun build(): ApiConfig {
            val config = ApiConfig()
            config.baseUrl = this.baseUrl
            config.interceptors = this.interceptors
            config.tokenBridgeListener = this.tokenBridgeListener
            return config
        }
    }
}
