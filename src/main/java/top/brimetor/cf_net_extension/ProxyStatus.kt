package top.brimetor.cf_net_extension

/**
 * The local proxy's state: whether it accepts connections, and where.
 */
data class ProxyStatus(val isActive: Boolean, val host: String, val port: Int)
