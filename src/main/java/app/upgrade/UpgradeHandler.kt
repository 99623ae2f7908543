/*
 * Bridges Flutter method calls to an APK download and install flow and reports download state to
 * every event listener. Callback maps carry state "s": 1 with progress "c" and total "t", 2 with
 * file path "f", -1 on cancel and -2 with message "m" on error. The file kept by onDownloaded is
 * what "upgrade:install" passes to ApkInstaller, and each new download clears it first.
 */
package app.upgrade

import activity.DownloadCallback
import android.util.Log
import app.storage.CachePaths
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import installer.ApiUrls
import installer.ApkInstaller
import top.brimetor.cf_upgrade.appupdate.manager.DownloadManager

class UpgradeHandler(binding: FlutterPlugin.FlutterPluginBinding)
    : EventStreamBase(binding, "cf_upgrade/events"),
    DownloadCallback {

    private var downloadManager: DownloadManager? = null
    private var downloadedFile: File? = null

    override fun cancel() {
        Log.d("CFUpgrade", "download canceled")
        sendEvent(null, mapOf("s" to -1))
    }

    override fun error(e: Throwable) {
        Log.d("CFUpgrade", "download error: $e")
        sendEvent(null, mapOf("s" to -2, "m" to e.message))
    }

    override fun start() {
        Log.d("CFUpgrade", "download start")
        sendEvent(null, mapOf("s" to 1, "c" to 0))
    }

    override fun onProgress(max: Int, progress: Int) {
        Log.d("CFUpgrade", "downloading progress: $progress,max: $max")
        sendEvent(null, mapOf("s" to 1, "c" to progress, "t" to max))
    }

    override fun onDownloaded(apk: File) {
        downloadedFile = apk
        Log.d("CFUpgrade", "downloading done: file path: ${apk.absolutePath}")
        sendEvent(null, mapOf("s" to 2, "f" to apk.absolutePath))
    }

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "upgrade:install" -> {
                val apk = downloadedFile
                // Install answers false when no file was downloaded or it has since been deleted.
                if (apk != null && apk.exists()) {
                    // Without install permission it requests it and answers false, so Dart has to
                    // call install again after it is granted.
                    if (!ApiUrls.canInstallPackages(context)) {
                        ApiUrls.requestInstallPermission(context)
                        result.success(false)
                        return
                    }
                    ApkInstaller.install(context, CachePaths.cacheDir!!, apk)
                    result.success(true)
                } else {
                    result.success(false)
                }
            }
            "upgrade:download" -> {
                // Cleared first so an install during the new download cannot pick up the previous
                // file.
                downloadedFile = null
                val url = call.argument<String>("url")
                val title = call.argument<String>("version")
                if (url.isNullOrEmpty()) {
                    result.success(false)
                    return
                }
                // Options default to true and appName to "app"; a missing version gives a file
                // name such as app_null.apk.
                val showToast = call.argument<Boolean>("showToast") ?: true
                val showNotification = call.argument<Boolean>("showNotification") ?: true
                val appName = call.argument<String>("appName") ?: "app"
                // Automatic install is enabled only when install permission is already held at
                // download time.
                val autoInstall = ApiUrls.canInstallPackages(context)
                // An earlier manager is cancelled before the new one replaces it.
                downloadManager?.cancel()
                downloadManager = DownloadManager.Builder(context)
                    .url(url)
                    .fileName("${appName}_${title}.apk")
                    .iconRes(context.applicationInfo.icon)
                    .callback(this)
                    .showToast(showToast)
                    .autoInstall(autoInstall)
                    .showNotification(showNotification)
                    .build()
                Log.d("CFUpgrade", "downloader: $url")
                downloadManager?.download()
                // Answers true once the download has been started, not when it finishes;
                // completion arrives through the event stream.
                result.success(true)
            }
            "upgrade:cancel" -> {
                Log.d("CFUpgrade", "cancel download")
                downloadManager?.cancel()
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

}
