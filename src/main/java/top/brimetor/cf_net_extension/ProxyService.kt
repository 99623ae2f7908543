/*
 * Starts a LittleProxy server in onCreate, aborts it in onDestroy, and hands bound clients a
 * LocalBinder for reading its state. Binding to port 0 lets the system pick a free port, which the
 * binder reads back from the server's listen address. When the start throws, the error is logged,
 * server stays null, and the binder reports inactive on port 0.
 */
package top.brimetor.cf_net_extension

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import java.net.InetSocketAddress
import org.littleshoot.proxy.HttpProxyServer
import org.littleshoot.proxy.impl.DefaultHttpProxyServer
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * Runs the local HTTP proxy the WebView is pointed at: LittleProxy on loopback, on a free port,
 * resolving every upstream host with [DefaultHostResolver]. It runs while something is bound.
 */
class ProxyService : Service() {
    private var server: HttpProxyServer? = null

    inner class LocalBinder : Binder() {
        /**
         * Computed on every read, so a binder held past onDestroy reports inactive from then on.
         */
        val status: ProxyStatus
            get() = server?.let { ProxyStatus(true, HOST, it.listenAddress.port) }
                ?: ProxyStatus(false, HOST, 0)
    }

    override fun onCreate() {
        super.onCreate()
        server = try {
            DefaultHttpProxyServer.bootstrap()
                .withAddress(InetSocketAddress(HOST, 0))
                .withServerResolver(DefaultHostResolver())
                .start()
        } catch (e: Exception) {
            CFBaseLogger.getInstance().errorWithTag("ProxyService", "proxy did not start: $e")
            null
        }
        CFBaseLogger.getInstance().infoWithTag("ProxyService", "proxy listening on ${server?.listenAddress}")
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onDestroy() {
        server?.abort()
        server = null
        super.onDestroy()
    }

    companion object {
        const val HOST = "127.0.0.1"
    }
}
