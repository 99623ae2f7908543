package app.storage

import java.io.File
import top.brimetor.App

/**
 * Cache folders the app shares with other apps through its FileProvider.
 */
object CachePaths {
    /** Downloaded app updates (FileProvider path "upgrade"); null before the app has started. */
    val cacheDir: File?
        get() = if (isStarted()) File(App.instance.cacheDir, "upgrade") else null

    private fun isStarted(): Boolean = runCatching { App.instance }.isSuccess
}
