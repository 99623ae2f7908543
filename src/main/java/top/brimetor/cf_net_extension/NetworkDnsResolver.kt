/*
 * Resolves a host by asking an HTTP DNS endpoint and merges the answer with a wrapped resolver's
 * result. Answers sit in a process-wide map keyed by host, so repeated lookups skip the network
 * until the entry expires. An expired entry is dropped on the next lookup of that host. The host
 * travels in the "cf-domain" header, and only string items in the response's data array count as
 * IPs.
 */
package top.brimetor.cf_net_extension

import top.brimetor.cf_base_log.CFBaseLogger
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class NetworkDnsResolver(
    private val coordination: DnsResolver?,
    private val dnsConfig: DnsConfig
) : DnsResolver {

    /**
     * Compared by value over both fields; timestamp is the wall-clock time in milliseconds when
     * the list was stored.
     */
    class CacheEntry(
        val ips: List<String>,
        val timestamp: Long
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheEntry) return false
            if (ips != other.ips) return false
            if (timestamp != other.timestamp) return false
            return true
        }

        override fun hashCode(): Int {
            var result = ips.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "CacheEntry(ips=$ips, timestamp=$timestamp)"
        }
    }

    override fun resolve(host: String, port: Int): Set<String> {
        // The wrapped resolver runs even on a cache hit. The union removes duplicates between both
        // answers.
        val delegateResult = coordination?.resolve(host, port) ?: emptySet()
        val resolveResult = resolveInternal(host)
        return delegateResult + resolveResult
    }

    fun resolveInternal(host: String): List<String> {
        CFBaseLogger.getInstance().info("[NetworkDNSResolver]resolveInternal: $host")
        val entry = cache[host]
        if(entry != null) {
            val now = System.currentTimeMillis()
            // cached entries stay valid for 15 minutes
            if (now - entry.timestamp < 900000) {
                return entry.ips
            } else {
                // For example, an entry stored at t=0 is returned at 899999 ms, but at 900000 ms
                // it is removed and fetched again.
                cache.remove(host)
            }
        }
        val baseUrl = dnsConfig.httpDnsUrl
        // An empty configured URL turns off the network lookup.
        if (baseUrl.isEmpty()) {
            return emptyList()
        }
        val ipList = mutableListOf<String>()
        var conn: HttpURLConnection? = null
        try {
            val url = URL("$baseUrl/config/dns")
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.setRequestProperty("cf-domain", host)
            conn.setRequestProperty("Accept", "application/json")
            val responseCode = conn.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val text = conn.inputStream.bufferedReader().use { it.readText() }
                CFBaseLogger.getInstance().info("[NetworkDNSResolver]response text: $text")
                val json = JSONObject(text)
                // Success needs both HTTP 200 and a JSON code of 200; any other code gives an
                // empty list without an exception.
                if (json.optInt("code") == 200) {
                    val array = json.optJSONArray("data")
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            array.opt(i)?.let { i ->
                                if(i is String) {
                                    ipList.add(i)
                                }
                            }
                        }
                    }
                }
            }else{
                // Turning a non-200 status into an exception sends it through the logging catch,
                // which returns an empty list.
                throw Exception("response code: $responseCode")
            }
            // Empty answers are not cached, so the next call asks the endpoint again.
            if(ipList.isNotEmpty()) {
                cache[host] = CacheEntry(ipList, System.currentTimeMillis())
            }
        } catch (e: Exception) {
            CFBaseLogger.getInstance().info("[NetworkDNSResolver] fail to get ip list: $e")
            return emptyList()
        } finally {
            // Runs on every path, including the early return from the catch.
            conn?.disconnect()
        }
        return ipList
    }

    companion object {
        // resolved IPs per host, shared by all instances
        private val cache by lazy { ConcurrentHashMap<String, CacheEntry>() }
    }

}
