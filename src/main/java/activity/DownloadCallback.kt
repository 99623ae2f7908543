/*
 * Receives a download's start, progress, finished APK file, error and cancellation events.
 */
package activity

import java.io.File

interface DownloadCallback {
    fun onProgress(max: Int, progress: Int);

    fun onDownloaded(apk: File);
    fun error(e: Throwable)

    fun cancel()
    fun start()
}
