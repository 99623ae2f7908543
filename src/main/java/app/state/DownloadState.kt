/*
 * Sealed states for an APK download: idle, progress against max, failed with a throwable, APK file
 * ready, or finished.
 */
package app.state

import java.io.File

/**
 *描述：下载状态
 */
sealed class DownloadState {
    object Idle : DownloadState()
    object Finished : DownloadState()
    class ApkReady(val apk: File) : DownloadState()
    data class Downloading(val max: Int, val progress: Int) : DownloadState()
    data class Error(val e: Throwable) : DownloadState()
}
