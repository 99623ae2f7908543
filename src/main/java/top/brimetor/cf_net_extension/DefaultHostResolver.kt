/*
 * Resolves a host for the proxy by trying three DNS resolvers in turn: system, then network, then
 * local. The last two wrap a system resolver and the shared DnsConfig, and all three are built
 * fresh on each call. Each answer is stripped of configured ignored IPs and of private, loopback,
 * link-local, wildcard, multicast and IPv6 unique-local addresses, then passed to ConnectSelector,
 * which races connections and returns the quickest IP. The first resolver that yields a reachable
 * IP wins; errors and empty results fall through to the next, and an UnknownHostException is
 * thrown if none succeeds.
 */
package top.brimetor.cf_net_extension

import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.littleshoot.proxy.HostResolver
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * Default host resolver
 */
class DefaultHostResolver : HostResolver {

    companion object {
        /**
         * Created on first access and then shared by every resolver instance.
         */
        private val lazyInstance = lazy { DnsConfig() }
        private val instance: DnsConfig
            get() = lazyInstance.value
    }

    private val connectSelector = ConnectSelector()

    override fun resolve(host: String, port: Int): InetSocketAddress {
        CFBaseLogger.getInstance().infoWithTag("DefaultHostResolver", "Resolving host: $host, port: $port")
        /*每次请求都创建一个新的DnsResolver*/
        val dnsResolvers = mutableListOf<DnsResolver>()
        dnsResolvers.add(SystemDnsResolver())
        dnsResolvers.add(NetworkDnsResolver(SystemDnsResolver(), instance))
        dnsResolvers.add(LocalDnsResolver(SystemDnsResolver(), instance))
        for (dnsResolver in dnsResolvers) {
            try {
                val addressList = dnsResolver.resolve(host, port)
                    /*Ignore IP addresses in the ignoreIps*/
                    .filter { !instance.ignoredIps.contains(it) }
                    /*Ignore internal IP addresses*/
                    .filter { !isPrivateIp(it) }
                // Null means no candidate survived filtering or connected, so the loop moves on to
                // the next resolver.
                val address = selectAddress(addressList, host, port)
                if (address != null) {
                    CFBaseLogger.getInstance().infoWithTag("DefaultHostResolver", "Use ${dnsResolver::class.java.simpleName} resolved address for $host: $address")
                    return address
                }
            } catch (e: Exception) {
                CFBaseLogger.getInstance().errorWithTag("DefaultHostResolver", "Error resolving host: $host, error: $e")
            }
        }
        throw UnknownHostException("Unable to resolve host: $host")
    }

    private fun ipToInt(ip: String): Int {
        val parts = ip.split(".").map { it.toInt() }
        return parts.fold(0) { acc, oct -> (acc shl 8) + oct }
    }

    private fun isInSubnet(ip: String, subnet: String, bits: Int): Boolean {
        val ipInt = ipToInt(ip)
        val subnetInt = ipToInt(subnet)
        // Zero bits is special-cased because Int shifts use only the low five bits of the count,
        // so -1 shl 32 would stay -1; for 24 bits the mask is -1 shl 8, which is 0xFFFFFF00.
        val mask = if (bits == 0) 0 else (-1 shl (32 - bits))
        return (ipInt and mask) == (subnetInt and mask)
    }

    private fun isPrivateIp(ip: String): Boolean {
        try {
            val address = InetAddress.getByName(ip)
            return address.isSiteLocalAddress || /*Network A, B and C class private addresses*/
                    address.isLoopbackAddress || /*Localhost*/
                    address.isLinkLocalAddress ||
                    address.isAnyLocalAddress ||
                    address.isMulticastAddress ||
                    (address is Inet6Address && (address.address[0].toInt() and 0xfe) == 0xfc) /*IPv6 unique local addresses*/
        } catch (t: Throwable) {
            CFBaseLogger.getInstance().warningWithTag("DefaultHostResolver", "Error checking private ip: $ip, error: $t")
            // An address that cannot be parsed counts as private, so it is dropped.
            return true
        }
    }

    private fun selectAddress(ips: List<String>, host: String, port: Int): InetSocketAddress? {
        val selectIps = ips.filter { !instance.ignoredIps.contains(it) }
        if (selectIps.isEmpty()) return null
        try {
            /*Select the fastest IP to connect to the host.*/
            val selectize = runBlocking {
                connectSelector.select(
                    selectIps, host, port
                )
            }
            return InetSocketAddress(selectize, port)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().warning("Error selecting address: ips: $selectIps, host: $host, port: $port, error: $e")
            return null
        }
    }
}
