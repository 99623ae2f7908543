/*
 * Resolves through the platform resolver with InetAddress.getAllByName and returns the distinct
 * address strings. The port is ignored, and any failure gives an empty set.
 */
package top.brimetor.cf_net_extension

import top.brimetor.cf_base_log.CFBaseLogger
import java.net.InetAddress

/**
 * 系统DNS解析器
 */
class SystemDnsResolver : DnsResolver {

    override fun resolve(host: String, port: Int): Set<String> {
        CFBaseLogger.getInstance().info("[SystemDNSResolver]resolve: $host")
        try {
            val addresses = InetAddress.getAllByName(host)
            return addresses.mapNotNull { it.hostAddress }.toSet()
        } catch(e: Throwable) {
            return emptySet()
        }
    }

}
