package top.brimetor.cf_net_extension

import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * Connect selector
 */
class ConnectSelector {
    /**
     * Passing nulls selects the default key managers, trust managers and random source, so the
     * handshake checks certificates against the platform's default trust store.
     */
    private val sslContext = SSLContext.getInstance("TLS").apply {
        init(null, null, null)
    }

    /**
     * Select the fastest IP to connect to the host.
     * @param ips List of IP addresses to connect to.
     * @param host Host name for SNI and certificate validation.
     * @param port Port number to connect.
     * @param connectTimeoutMs Connection timeout in milliseconds.
     * @return The fastest IP address to connect to.
     *
     * @throws SocketException No available(reachable) IPs
     */
    suspend fun select(
        ips: List<String>,
        host: String,
        port: Int = 80,
        connectTimeoutMs: Int = 5000,
    ): String = coroutineScope {
        // An empty list throws the same exception as a list where every IP is unreachable.
        if (ips.isEmpty()) {
            throw SocketException("No available IPs")
        }

        // Every IP is probed in parallel on the IO dispatcher. awaitAll waits for all of them, so
        // the call lasts as long as the slowest attempt, which can be up to the timeout.
        val deferred = ips.map { ip ->
            async(Dispatchers.IO) {
                connect(ip, port, host, connectTimeoutMs)
            }
        }

        val results: List<ConnectResult> = deferred.awaitAll()

        // On equal durations, minByOrNull keeps the IP that comes first in the input list.
        val best: ConnectResult? = results
            .filter { it.duration != null }
            .minByOrNull { it.duration!! }

        best?.ip ?: throw SocketException("No available IPs")
    }

    /**
     * Connect to the host.
     * @param ip IP address to connect to.
     * @param port Port number to connect.
     * @param host Host name for SNI and certificate validation.
     * @param connectTimeoutMs Connection timeout in milliseconds.
     * @return Connection result.
     */
    private fun connect(
        ip: String,
        port: Int,
        host: String,
        connectTimeoutMs: Int,
    ): ConnectResult {
        val startTime = System.nanoTime()
        try {
            /*Connect to the host.*/
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port), connectTimeoutMs)
                socket.soTimeout = connectTimeoutMs

                /*Only HTTPS connections need the handshake and hostname verification.*/
                if (port != 443) {
                    // For any port other than 443, the duration is the TCP connect time only.
                    return ConnectResult(ip, System.nanoTime() - startTime)
                }
                (sslContext.socketFactory.createSocket(socket, host, port, true) as SSLSocket)
                    .use { ssl ->
                        ssl.enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3")
                            .filter { it in ssl.supportedProtocols }.toTypedArray()

                        // sslParameters returns a copy, so the changed copy must be assigned back
                        // to take effect.
                        val params = ssl.sslParameters
                        params.serverNames = listOf(SNIHostName(host))
                        ssl.sslParameters = params

                        ssl.startHandshake()

                        val session = ssl.session
                        val verifier = HttpsURLConnection.getDefaultHostnameVerifier()
                        // A raw SSLSocket does not check the hostname by default, so it is checked
                        // here after the handshake.
                        if (!verifier.verify(host, session)) {
                            throw SSLPeerUnverifiedException("Hostname verification failed for $host")
                        }
                    }
            }
            return ConnectResult(ip, System.nanoTime() - startTime)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().warning("Connect to $ip failed: $e")
            // Any failure, including a timeout or a failed verification, gives a null duration.
            // That IP is skipped instead of failing the whole selection.
            return ConnectResult(ip, null)
        }
    }

    /**
     * Connection result.
     */
    private data class ConnectResult(
        val ip: String, val duration: Long?,
    )
}
