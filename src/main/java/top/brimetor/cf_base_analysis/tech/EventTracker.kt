package top.brimetor.cf_base_analysis.tech

import app.manifest.ManifestConfig

/**
 * Event tracking interface for TT analytics.
 */
interface EventTracker {
    /**
     * Tracks an analytics event.
     *
     * @param event Event name
     * @param data Event payload data (optional)
     */
    fun track(event: String, data: Map<String, Any?> = emptyMap())

    /**
     * The companion implements the interface, so EventTracker.track(...) can be called on the type
     * itself and forwards to DEFAULT.
     */
    companion object : EventTracker {
        val DEFAULT: EventTracker by lazy {
            createDefault()
        }

        private val reportUrl: String
            get() = ManifestConfig.getInstance().getString("tt/report_url", "") ?: ""

        private val isAesEnabled: Boolean
            get() = ManifestConfig.getInstance().getBoolean("tt/aes")

        override fun track(event: String, data: Map<String, Any?>) {
            DEFAULT.track(event, data)
        }

        fun createDefault(): EventTracker {
            return DefaultTEventTracker(
                reportUrlGetter = { reportUrl },
                useAesGetter = { isAesEnabled },
            )
        }
    }
}
