/*
 * Abstract updater that downloads an APK as a Flow of DownloadState and can install or cancel.
 */
package update

import app.state.DownloadState

import kotlinx.coroutines.flow.Flow

internal abstract class ApkUpdater {
    abstract fun downloadApk(apkUrl: String, apkName: String): Flow<DownloadState>
    abstract fun install()
    abstract fun cancel()
}
