/*
 * Binds to ProxyService and turns its connect and disconnect events into listener calls. Both
 * ServiceConnection callbacks and unbindService go through update. update stores the status,
 * always reports it, reports the address only while the proxy is active, and reports running only
 * when that state flips. getHost and getPort read the stored status and fall back to the loopback
 * host and port 0.
 */
package top.brimetor.cf_net_extension

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Binds [ProxyService] and tells its listener where the proxy is and whether it runs.
 */
class ProxyManager(private val context: Context) {

    interface ProxyStatusListener {
        fun onProxyStatusChanged(status: ProxyStatus?)
        fun onProxyAddressChanged(address: String)
        fun onProxyRunningChanged(isRunning: Boolean)
    }

    private var listener: ProxyStatusListener? = null
    private var status: ProxyStatus? = null
    /**
     * Mirrors what bindService returned, so a failed bind leaves it false and a later bindService
     * tries again.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type yields null, which is reported as not running.
            update((service as? ProxyService.LocalBinder)?.status)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            update(null)
        }
    }

    fun setStatusListener(listener: ProxyStatusListener?) {
        this.listener = listener
    }

    /** Starts the proxy service if needed; the listener hears when it runs. */
    fun bindService() {
        if (bound) return
        bound = context.bindService(Intent(context, ProxyService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun unbindService() {
        if (!bound) return
        bound = false
        context.unbindService(connection)
        // Android sends no onServiceDisconnected for an explicit unbind, so the stopped state is
        // reported here.
        update(null)
    }

    fun getHost(): String = status?.host ?: ProxyService.HOST

    fun getPort(): Int = status?.port ?: 0

    private fun update(newStatus: ProxyStatus?) {
        // Example: going from an active status to null reports the null status and running false
        // but no address. Going from active to active reports status and address but no running
        // change.
        val wasRunning = status?.isActive == true
        status = newStatus
        listener?.onProxyStatusChanged(newStatus)
        if (newStatus != null && newStatus.isActive) {
            listener?.onProxyAddressChanged("${newStatus.host}:${newStatus.port}")
        }
        val running = newStatus?.isActive == true
        if (running != wasRunning) {
            listener?.onProxyRunningChanged(running)
        }
    }
}
