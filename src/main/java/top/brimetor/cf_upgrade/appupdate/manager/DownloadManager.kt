/*
 * Runs one APK download per job on a scope bound to the main thread, while the network and file
 * work runs on the IO dispatcher through flowOn. download cancels any earlier job, then collects
 * the states downloadApk emits and turns each into callback, notification, toast and install
 * steps. Bytes go to a ".part" file that gets the final name only after the whole body is read.
 * cancel reports only when a job is still running.
 */
package top.brimetor.cf_upgrade.appupdate.manager

import activity.DownloadCallback
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.state.DownloadState
import app.storage.CachePaths
import installer.ApkInstaller
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import update.ApkUpdater

/**
 * Downloads an app update into [CachePaths.cacheDir] and reports it to the callback on the main
 * thread: start, progress (bytes), the finished APK, an error, or a cancel. With autoInstall the
 * finished APK goes to the system installer at once; with showNotification the progress shows in
 * a notification, and with showToast the start and the end show as toasts.
 */
internal class DownloadManager private constructor(private val builder: Builder) : ApkUpdater() {

    /**
     * The manager keeps a reference to this builder and reads its options at each use, so changing
     * the builder after build() still affects later downloads.
     */
    class Builder(val context: Context) {
        /**
         * An empty or malformed url makes OkHttp's Request.Builder.url throw
         * IllegalArgumentException inside the flow, which reaches the callback as an error.
         */
        internal var url: String = ""
        /**
         * Also the notification title. The partial download uses this name plus ".part".
         */
        internal var fileName: String = "update.apk"
        /**
         * 0 means the system download icon is used in the notification.
         */
        internal var iconRes: Int = 0
        internal var callback: DownloadCallback? = null
        internal var showToast: Boolean = true
        internal var autoInstall: Boolean = false
        internal var showNotification: Boolean = true

        fun url(url: String) = apply { this.url = url }
        fun fileName(fileName: String) = apply { this.fileName = fileName }
        fun iconRes(iconRes: Int) = apply { this.iconRes = iconRes }
        fun callback(callback: DownloadCallback) = apply { this.callback = callback }
        fun showToast(showToast: Boolean) = apply { this.showToast = showToast }
        fun autoInstall(autoInstall: Boolean) = apply { this.autoInstall = autoInstall }
        fun showNotification(showNotification: Boolean) = apply { this.showNotification = showNotification }
        fun build() = DownloadManager(this)
    }

    /**
     * The application context outlives any Activity given to Builder, and serves toasts,
     * notifications and the installer.
     */
    private val context = builder.context.applicationContext
    /**
     * SupervisorJob keeps a failed job from cancelling the scope, so later download calls can
     * still launch. Main runs every collected state, and with it the callbacks and notifications,
     * on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null
    /**
     * Set only when ApkReady arrives, so install does nothing before that. A later download keeps
     * the previous file here until its own APK is ready.
     */
    private var apk: File? = null

    fun download() {
        // Cancelling an earlier job here does not call callback.cancel, unlike cancel().
        job?.cancel()
        builder.callback?.start()
        toast("开始下载")
        job = scope.launch {
            // catch turns any exception from the download, such as an HTTP failure, a bad URL or a
            // failed rename, into an Error state handled below. Cancellation of this job is not
            // caught, so cancelling gives no error callback. Finished falls into the empty else
            // branch.
            downloadApk(builder.url, builder.fileName)
                .catch { emit(DownloadState.Error(it)) }
                .collect { state ->
                    when (state) {
                        is DownloadState.Downloading -> {
                            builder.callback?.onProgress(state.max, state.progress)
                            // With an unknown length max is -1, so notifyProgress removes the
                            // notification instead of showing a bar.
                            notifyProgress(state.max, state.progress)
                        }
                        is DownloadState.ApkReady -> {
                            apk = state.apk
                            // max 0 removes the progress notification once the file is ready.
                            notifyProgress(0, 0)
                            toast("下载完成")
                            builder.callback?.onDownloaded(state.apk)
                            if (builder.autoInstall) install()
                        }
                        is DownloadState.Error -> {
                            notifyProgress(0, 0)
                            builder.callback?.error(state.e)
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * Emits Downloading states as bytes arrive, then ApkReady with the renamed file, then
     * Finished. Failures are thrown, not emitted.
     */
    override fun downloadApk(apkUrl: String, apkName: String): Flow<DownloadState> = flow {
        // A null cache folder fails the download before any request is made.
        val dir = CachePaths.cacheDir ?: throw IOException("no cache folder")
        dir.mkdirs()
        val target = File(dir, apkName)
        // outputStream truncates, so a partial file left by an earlier attempt is rewritten from
        // the start.
        val partial = File(dir, "$apkName.part")
        // execute blocks until the response headers arrive. use closes the response on every path,
        // including the throws inside.
        client.newCall(Request.Builder().url(apkUrl).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("empty body")
            // contentLength is -1 when the server sends no length.
            val max = body.contentLength().toInt()
            var progress = 0
            // -1 makes the first chunk always report, because no computed percent is negative.
            var reported = -1
            body.byteStream().use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        progress += n
                        // One report a percent (every chunk when the length is unknown)
                        val percent = if (max > 0) progress * 100L / max else progress.toLong()
                        // With max 10,000,000, the first 8,192-byte chunk gives 0 and reports.
                        // Later chunks are skipped until progress reaches 100,000 bytes and
                        // percent turns 1. progress * 100L stays in Long, so 30,000,000 bytes
                        // times 100 does not overflow Int.
                        if (percent != reported.toLong()) {
                            reported = percent.toInt()
                            emit(DownloadState.Downloading(max, progress))
                        }
                    }
                }
            }
        }
        // renameTo reports failure by returning false. That result is turned into an exception
        // here, so the collector gets an Error and no ApkReady.
        if (!partial.renameTo(target)) throw IOException("cannot move ${partial.name}")
        emit(DownloadState.ApkReady(target))
        emit(DownloadState.Finished)
    }.flowOn(Dispatchers.IO)

    override fun install() {
        val file = apk ?: return
        ApkInstaller.install(context, CachePaths.cacheDir ?: return, file)
    }

    /**
     * Only a still-active job triggers the notification removal and the cancel callback. After
     * completion or failure, cancel just forgets the job.
     */
    override fun cancel() {
        val running = job
        if (running != null && running.isActive) {
            // The blocking network read is not interrupted. The download stops when its coroutine
            // next checks for cancellation, such as at an emit.
            running.cancel()
            notifyProgress(0, 0)
            builder.callback?.cancel()
        }
        job = null
    }

    private fun toast(text: String) {
        if (builder.showToast) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Shows max/progress in the download notification; max 0 removes it. */
    private fun notifyProgress(max: Int, progress: Int) {
        if (!builder.showNotification) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The unknown-length max of -1 also lands here.
        if (max <= 0) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        // Notification channels exist only from API 26. Creating an existing channel ID again
        // leaves it in place, so this can run on every progress step without adding channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "App update", NotificationManager.IMPORTANCE_LOW)
            )
        }
        // setOngoing keeps the user from swiping the notification away, and false in setProgress
        // gives a determinate bar.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (builder.iconRes != 0) builder.iconRes else android.R.drawable.stat_sys_download)
            .setContentTitle(builder.fileName)
            .setProgress(max, progress, false)
            .setOngoing(true)
            .build()
        // The fixed ID makes each update replace the previous notification instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "cf_upgrade"
        private const val NOTIFICATION_ID = 0x7570
        /**
         * One client is shared by all managers. It is created on first use by the synchronized
         * default of lazy.
         */
        private val client by lazy { OkHttpClient() }
    }
}
