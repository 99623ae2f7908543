/*
 * Adds a Bearer Authorization header from a token read out of MMKV, using the store name and key
 * supplied by the network config's tokenBridgeListener.
 */
package app.network3

import android.text.TextUtils
import cf.base.mmkv.CfBaseMmkvPlugin
import brimetor.top.cf_net.NetManager
import com.tencent.mmkv.MMKV
import logging.Logger
import login.keys.LoginKeys
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @name: TokenInterceptor
 * @description: token拦截器
 */
internal class TokenInterceptor : Interceptor {

    private val account: LoginKeys?
        get() = NetManager.getConfig().tokenBridgeListener

    /**
     * lazy opens the store once, with the store name seen on first use; later changes to the
     * config do not reopen it.
     */
    private val mmkv by lazy { createMmkv() }
    private fun createMmkv(): MMKV {
        return CfBaseMmkvPlugin.mmkvWithId(account?.storeName ?: "")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // 原生请求处理
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        val token = getToken()
        // The log shows only whether a token exists, not its value.
        Logger.tag("CFNetToken").d("原生请求Token:${if (TextUtils.isEmpty(token)) "" else "***"}")
        if (!TextUtils.isEmpty(token)) {
            // header replaces any Authorization header the caller set; with no token the request
            // goes out unchanged.
            requestBuilder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(requestBuilder.build())
    }

    private fun getToken(): String {
        //解析本地存储的token 即可
        val token = mmkv.getString(account?.tokenKey, "") ?: ""
        return if (TextUtils.isEmpty(token)) "" else token
    }
}
