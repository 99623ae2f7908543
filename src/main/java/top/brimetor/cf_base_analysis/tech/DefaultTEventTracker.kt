/*
 * Queues technical events on disk and uploads them in batches over HTTP. track drops calls from
 * non-main processes and blank event names. Calls made before CFAnalysisHelper is initialized go
 * to PendingCallCache. Otherwise it builds a TEvent and pushes its JSON bytes into a DataReporter
 * that is created on first push. The reporter calls back upload with a batch key; upload posts the
 * batch on Dispatchers.IO and reports success or failure for that key to the same reporter. The
 * report URL and the AES flag are re-read from their getters on every upload.
 */
package top.brimetor.cf_base_analysis.tech

import android.content.Context
import androidx.annotation.WorkerThread
import com.iget.datareporter.DataReporter
import com.iget.datareporter.IReport
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.callback2.Callback0
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.java.KoinJavaComponent
import top.brimetor.cf_base_analysis.CFAnalysisHelper
import top.brimetor.cf_base_analysis.PendingCall
import top.brimetor.cf_base_analysis.PendingCallCache
import top.brimetor.cf_base_analysis.encrypt
import top.brimetor.cf_base_analysis.toUtf8Bytes
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 默认的事件上报器，统一封装技术依赖和上报流程。
 *
 * @param useAesGetter 提示：实际的AES只需要添加在上传时刻
 */
class DefaultTEventTracker(
    private val reportUrlGetter: Callback0<String>,
    private val useAesGetter: Callback0<Boolean>,
) : IReport, EventTracker, CoroutineScope by MainScope() {

    /**
     * Built on first upload; callTimeout caps the whole request at 15 s even when connect and read
     * each stay within their own limits.
     */
    private val httpClientLazy: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .callTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val httpClient: OkHttpClient
        get() = httpClientLazy.value

    /**
     * Created and started on first access; this tracker, which implements IReport, is handed to
     * the reporter.
     */
    private val reporterLazy: Lazy<DataReporter> = lazy {
        DefaultTEventTracker.createReporter(this)
    }

    private val reporter: DataReporter
        get() = reporterLazy.value

    override fun track(event: String, data: Map<String, Any?>) {
        // 仅允许主进程上报
        if (!CFAnalysisHelper.isMainProcess()) {
            Logger.instance.tag("DefaultTEventReporter").info("skip tech track in non-main process, event=%s", event)
            return
        }
        if (event.trim().isBlank()) {
            Logger.instance.tag("DefaultTEventReporter").info("empty event name, skip track.")
            return
        }
        val helper = CFAnalysisHelper
        if (!helper.isInitialized()) {
            // toMap copies the data, so later changes by the caller do not alter the cached call;
            // the timestamp records when it was deferred.
            PendingCallCache.enqueue(
                PendingCall.TrackTCall(
                    event,
                    data.toMap(),
                    System.currentTimeMillis()
                )
            )
            Logger.instance.tag("DefaultTEventReporter")
                .info("analysis not ready, cache trackT event=%s", event)
            return
        }
        // Context is resolved from Koin on every tracked event.
        val context: Context = KoinJavaComponent.get(Context::class.java)

        // Shadows the event-name parameter; from here on, event is the built TEvent.
        val event = TEvent.TEventFactory.buildEvent(context, event, data)
        if (event.isInvalid) {
            Logger.instance.tag("DefaultTEventReporter").info("invalid event, skip track.")
            return
        }
        // Hands the UTF-8 JSON to the reporter; nothing is sent over HTTP here.
        reporter.push(event.toJson().toUtf8Bytes())
    }

    override fun upload(key: Long, data: Array<ByteArray>) {
        // An unset or blank URL, or an empty batch, ends the upload without any network work.
        val url: String = this.reportUrl
            ?.takeIf { it.isNotBlank() }
            ?: run {
                Logger.instance.tag("DefaultTEventReporter")
                    .info("reportUrl is null or blank, skip upload")
                return
            }
        if (data.isEmpty()) {
            Logger.instance.tag("DefaultTEventReporter").info("data is null or empty, skip upload")
            return
        }

        // The HTTP call blocks, so it runs on the IO dispatcher while upload itself returns at
        // once.
        launch(Dispatchers.IO) {
            this@DefaultTEventTracker.postReport(url, data, key)
        }
    }

    @WorkerThread
    private fun postReport(url: String, data: Array<ByteArray>, key: Long) {
        // 编码事件为 JSON，需要时再加密
        var encodeEvents = EventJsonEncoder.encodeEvents(data)

        if (isUseAes) {
            // Encrypts the whole encoded batch string, not each event.
            encodeEvents = encodeEvents.encrypt()
        }

        val mediaType: MediaType =
            "application/json;charset=UTF-8".toMediaType()
        val requestBody: RequestBody = encodeEvents.toRequestBody(mediaType)
        val request: Request = Request.Builder()
            .header("AESEnable", if (this.isUseAes) "YES" else "NO")
            .url(url.toHttpUrl())
            .post(requestBody)
            .build()
        try {
            // use closes the response in both branches; any status outside 200–299 counts as a
            // failure.
            httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    reporter.uploadSucess(key)
                    Logger.instance.tag("DefaultTEventReporter")
                        .info("report success, url: $url, key: $key, code: ${response.code}")
                } else {
                    reporter.uploadFailed(key)
                    Logger.instance.tag("DefaultTEventReporter")
                        .info("report failed, url: $url, key: $key, code: ${response.code}")
                }
            }
        } catch (throwable: Throwable) {
            // Exceptions, including timeouts, also mark the batch key failed, the same as a
            // non-2xx status.
            reporter.uploadFailed(key)

            Logger.instance.tag("DefaultTEventReporter")
                .error(throwable, "report failed, url: $url, data: $data, key: $key")
        }
    }

    /**
     * Both getters are invoked on every access, never cached.
     */
    private val reportUrl: String? get() = reportUrlGetter.invoke()

    private val isUseAes: Boolean get() = useAesGetter.invoke()

    companion object {
        private fun createReporter(reporter: DefaultTEventTracker): DataReporter {
            val context: Context = KoinJavaComponent.get(Context::class.java)

            // Pending events live under files/t_events, and the directory is created if it is
            // missing.
            val reportFile = File(context.filesDir, "t_events")
            if (!reportFile.exists()) {
                reportFile.mkdirs()
            }

            val dataReporter = DataReporter.makeDataReporter(
                context.packageName,
                reportFile.absolutePath,
                context.packageName,
                reporter
            )
            // 30 * 24 * 3600 = 2,592,000 seconds, which is 30 days.
            dataReporter.setExpiredTime(30 * 24 * 3600L) //埋点过期时间一个月
            dataReporter.setReportCount(50) //每次上传数量
            dataReporter.setReportingInterval(1000L) //上传间隔
            dataReporter.setFileMaxSize(1024 * 1024) //文件最大大小1M
            dataReporter.setRetryInterval(3)
            // start is the final step, after every limit above is set.
            dataReporter.start()
            return dataReporter
        }
    }
}
