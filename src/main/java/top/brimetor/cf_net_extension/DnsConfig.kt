/*
 * Reads the "dns_config" JSON string from ManifestConfig once, at construction, into a set of
 * ignored IPs, a map from host to fixed IP list and the HTTP DNS base URL. Each key is optional,
 * and a missing key keeps its default. A parse error, such as a non-array value under ip_config,
 * is logged and ends parsing, but anything already read is kept.
 */
package top.brimetor.cf_net_extension

import android.util.Log
import app.manifest.ManifestConfig
import org.json.JSONObject

class DnsConfig {
    val ignoredIps = mutableSetOf<String>()
    val localIpConfig = mutableMapOf<String, List<String>>()
    /**
     * Used when dns_config is absent or has no http_dns_url; the private setter means only init
     * changes it.
     */
    var httpDnsUrl = "https://api.resolver.example"
        private set

    init {
        try {
            val json = ManifestConfig.getInstance().getString("dns_config", null)
            if(json != null) {
                val obj = JSONObject(json)
                if(obj.has("ignore_ip_list")) {
                    val arr = obj.getJSONArray("ignore_ip_list")
                    for(i in 0 until arr.length()) {
                        ignoredIps.add(arr.getString(i))
                    }
                }
                if (obj.has("ip_config")) {
                    val ipConfig = obj.getJSONObject("ip_config")
                    for (key in ipConfig.keys()) {
                        val arr = ipConfig.getJSONArray(key)
                        val ipList = mutableListOf<String>()
                        for (i in 0 until arr.length()) {
                            ipList.add(arr.getString(i))
                        }
                        localIpConfig[key] = ipList
                    }
                }
                if(obj.has("http_dns_url")) {
                    httpDnsUrl = obj.getString("http_dns_url")
                }
            }
        } catch (e: Exception) {
            Log.e("DNSConfig", "error parsing dns_config", e)
        }
    }

    override fun toString(): String {
        return "ignoreIpList: $ignoredIps, localIpConfig: $localIpConfig"
    }
}
