package top.brimetor.cf_net_extension

/**
 * DNS解析器接口
 */
interface DnsResolver {
    /**
     * 解析主机名为IP地址
     * @param host 主机名
     * @param port 端口号
     * @return IP地址集合
     */
    fun resolve(host: String, port: Int): Set<String>
}
