/*
 * Buffers analytics events in a DataReporter kept under the app's files directory, which later
 * hands batches back through upload to be posted to a configured URL. updatePrivacyAgreement must
 * run in the main process before anything else: it stores consent, builds and configures the
 * reporter from the "brimetor" config, starts it and registers the module. recordEvent and
 * recordException turn events into delimited UTF-8 strings and push them. initialize and process
 * foreground/background changes call reaWaken. upload sends plain JSON when debug is set, and
 * AES-encrypted Base64 otherwise. It reports success or failure for each batch id.
 */
package top.brimetor.base.analysis

import android.util.Base64
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.iget.datareporter.DataReporter
import com.iget.datareporter.IReport
import config.ConfigProvider
import deviceinfo.DeviceInfo
import environment.AppEnvironment
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.closeQuietly
import org.json.JSONObject
import top.brimetor.App

/**
 * Codeffect数据分析统计
 **/
class BrimetorAnalysis : AnalysisProvider(), IReport, LifecycleEventObserver {
    private val TAG = "BrimetorAnalysis"
    private var reportUrl = ""
    private var reporter: DataReporter? = null
    private var debug = false
    /**
     * Gates lifecycle wakeups and upload; set by both initialize and updatePrivacyAgreement.
     */
    private var privacyAgreed = false

    /**
     * Built on the first real upload. The 3-second callTimeout bounds the whole call, and when it
     * expires execute throws and the batch is marked failed.
     */
    private val httpClientLazy = lazy {
        OkHttpClient.Builder().callTimeout(3, TimeUnit.SECONDS).build()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!privacyAgreed) {
            return
        }

        // Only ON_START and ON_STOP wake the reporter; every other event is ignored.
        if (event == Lifecycle.Event.ON_STOP) {
            Log.e(TAG, "应用进入后台,开始上报数据")
            reporter?.reaWaken()
        } else if (event == Lifecycle.Event.ON_START) {
            Log.e(TAG, "应用进入前台,开始上报数据")

            reporter?.reaWaken()
        }

    }


    /**
     * Sets consent without building anything, so it only has an effect once updatePrivacyAgreement
     * has created the reporter.
     */
    override fun initialize(app: App) {
        privacyAgreed = true

        reporter?.reaWaken()
    }

    override fun updatePrivacyAgreement(app: App, agree: Boolean) {
        // Consent is stored before the process check, so gating works in every process, but the
        // reporter and module registration exist only in the main process.
        privacyAgreed = agree

        if (!AppEnvironment.isMainProcess()) {
            return
        }
        // runCatching swallows any setup exception. Fields then stay as far as they got, and the
        // super registration at the end is skipped.
        runCatching {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            val packageName = app.packageName
            val reportDir = File(
                app.filesDir, "ce-analysis"
            )
            reportDir.mkdirs()
            reporter =
                DataReporter.makeDataReporter(packageName, reportDir.absolutePath, app.packageName, this)

            val config = ConfigProvider.getConfig("brimetor") ?: JSONObject()
            debug = config.optBoolean("debug", ConfigProvider.isDebugDefault())

            reportUrl = config.optString("report_url", "")
            reporter?.let {
                // Defaults when keys are absent: expired time 2,592,000 (60*60*24*30), 50 per
                // report, interval 1000, max file size 1,048,576, retry interval 3.
                it.setExpiredTime(config.optLong("expired_time", 60 * 60 * 24 * 30L))
                it.setReportCount(config.optInt("report_count", 50))
                it.setReportingInterval(config.optLong("report_interval", 1000L))
                it.setFileMaxSize(config.optInt("file_maxsize", 1024 * 1024))
                it.setRetryInterval(config.optLong("report_retry_interval", 3L))
                it.start()
            }

            // Reached only if every step above succeeded, so a failed setup leaves the module
            // unregistered.
            super.updatePrivacyAgreement(app, agree)
        }
    }

    override fun getModuleName(): String {
        return "brimetor"
    }

    override fun recordEvent(app: AppEnvironment, name: String, event: Map<String, String>?) {
        // For example, name "click" with {"id":"7"} pushes "click__1700000000000__id::7", and
        // several pairs are joined by "&&". A null map leaves an empty tail after the last "__".
        val paramsString = event?.map {
            "${it.key}::${it.value}"
        }?.joinToString("&&") ?: ""

        // Without a reporter (non-main process or failed setup), the event is dropped silently.
        reporter?.push("${name}__${System.currentTimeMillis()}__${paramsString}".toByteArray(charset = Charset.forName("utf-8")))
    }

    fun isEnabledForProcess(process: String, privacyAgreed: Boolean): Boolean {
        return privacyAgreed
    }

    /**
     * The same first 16 bytes serve as both AES key and IV. A string shorter than 16 bytes would
     * make these constructors throw when the object is created.
     */
    private val keyBytes = "AES_KEY_16_BYTES".toByteArray()
    private val aesKey = SecretKeySpec(keyBytes, 0, 16, "AES")
    private val aesIv = IvParameterSpec(keyBytes, 0, 16)
    private fun encrypt(sSrc: String): String {
        // A new Cipher is created on each call. Base64.DEFAULT wraps the output at 76 characters
        // and appends a newline.
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding") // "算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, aesIv)
        val encrypted = cipher.doFinal(sSrc.toByteArray())
        return Base64.encodeToString(encrypted, Base64.DEFAULT)
    }


    private fun getHttpClient(): OkHttpClient {
        return httpClientLazy.value
    }


    override fun recordException(app: AppEnvironment, exception: String) {
        // Base64 output contains no ':' or '&', so the exception text cannot break the "::"/"&&"
        // event format.
        val exceptionBase64 = Base64.encodeToString(exception.toByteArray(), Base64.DEFAULT)
        recordEvent(app, "exception", mapOf("reason" to exceptionBase64))
    }

    /**
     * The three guards below return without calling uploadSucess or uploadFailed for this id.
     */
    override fun upload(id: Long, datas: Array<out ByteArray>?) {
        if (reportUrl.isBlank()) {
            Log.e(TAG, "上报地址不可用")
            return
        }

        if (!privacyAgreed) {
            Log.e(TAG, "用户未同意隐私，不上报事件")
            return
        }

        if (datas == null) {
            Log.e(TAG, "事件数据为空？")
            return
        }

        // Each pushed byte array is decoded as UTF-8 into a string, giving a body such as
        // {"datas":["click__1700000000000__id::7"]}.
        val jsonObject = JSONObject()
        val dataArray = org.json.JSONArray()
        datas.forEach {
            dataArray.put(String(it))
        }
        jsonObject.put("datas", dataArray)

        val rawData = jsonObject.toString(0)
        val finalData = if (debug) rawData else encrypt(rawData)
        Log.e(TAG, "开始上报数据")

        runCatching {
            val resp = getHttpClient().newCall(
                Request.Builder().url(
                    reportUrl.toHttpUrl().newBuilder().apply {
                        // Each DeviceInfo header becomes a URL query parameter, not an HTTP
                        // header, with its value turned into a string by toString().
                        DeviceInfo.headers().forEach {
                            addQueryParameter(it.key, it.value.toString())
                        }
                    }.build()
                ).post(
                    finalData.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                ).build()
            ).execute()

            // A non-2xx status marks the batch failed. The response is closed after either branch,
            // while network errors and timeouts reach onFailure instead.
            if (resp.isSuccessful) {
                reporter?.uploadSucess(id)
            } else {
                reporter?.uploadFailed(id)
            }
            resp.closeQuietly()
        }.onFailure {
            reporter?.uploadFailed(id)
        }
    }
}
