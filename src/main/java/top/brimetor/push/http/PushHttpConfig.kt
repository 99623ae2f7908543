/*
 * Reads and writes the push base URL under "push/url" in ManifestConfig. An unset or null value
 * reads as an empty string.
 */
package top.brimetor.push.http

import app.manifest.ManifestConfig

/** Base URL of the push server; requests marked businessType:push are sent there. */
object PushHttpConfig {
    var baseUrl: String
        get() = ManifestConfig.getInstance().getString("push/url", "") ?: ""
        set(value) {
            ManifestConfig.getInstance().store.encode("push/url", value)
        }
}
