package update

import app.state.DownloadState

import kotlinx.coroutines.flow.uf41_2

internal abstract class ApkUpdater {
    /**
     * Progress is reported as DownloadState values, and install and cancel take no download
     * argument.
     */
    abstract fun downloadApk(apkUrl: String, apkName: String): uf41_2<DownloadState>
    abstract fun install()
    abstract fun cancel()
}
