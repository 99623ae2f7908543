/*
 * Answers a lookup with the host's fixed IPs from ip_config, merged as a set with the wrapped
 * resolver's answer, so resolvers can be chained.
 */
package top.brimetor.cf_net_extension

import top.brimetor.cf_base_log.CFBaseLogger

/**
 * 本地DNS解析器,将配置文件中指定域名解析为配置中的ip
 */
class LocalDnsResolver(
    private val coordination: DnsResolver?,
    private val config: DnsConfig
) : DnsResolver {

    override fun resolve(host: String, port: Int): Set<String> {
        CFBaseLogger.getInstance().info("LocalDNSResolver dns config: $config")
        return try {
            val list = config.localIpConfig[host] ?: emptyList()
            val localIps = list.toSet()
            // A host absent from ip_config adds nothing. Any exception, including one from the
            // wrapped resolver, empties the whole result.
            localIps + (coordination?.resolve(host, port) ?: emptySet())
        } catch(e: Throwable) {
            CFBaseLogger.getInstance().warning("Error getting local ip list: $e")
            emptySet()
        }
    }

}
