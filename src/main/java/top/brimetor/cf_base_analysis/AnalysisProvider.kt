/*
 * Collects analytics events through a DataReporter and posts each batch it hands back to an HTTP
 * endpoint. initReporter records privacy consent, builds the reporter over a per-tag folder under
 * the app's files directory, registers this provider with CFAnalysisHelper and wakes the reporter.
 * The reporter calls upload with a batch key; the batch is turned into JSON by the subclass's
 * buildJson, optionally encrypted, and sent on an IO coroutine. The request's outcome is reported
 * back to the reporter by that same key and forwarded to CFAnalysisHelper, which routes it to the
 * provider whose tag matches. Process foreground and background transitions also wake the reporter
 * once consent has been recorded.
 */
package top.brimetor.cf_base_analysis

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.iget.datareporter.DataReporter
import com.iget.datareporter.IReport
import logging.Logger
import app.manifest.ManifestConfig
import top.brimetor.cf_base_deviceinfo.DeviceInfo
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.closeQuietly
import org.json.JSONObject

/**
 * 数据上报的抽象提供者，支持多 SDK 扩展
 *
 * <p> 功能说明：
 * <p> 1、封装 [DataReporter] 的生命周期管理和 HTTP 上报逻辑
 * <p> 2、支持数据加密（AES）
 * <p> 3、子类实现 [tag]、[uploadUrl] 并覆写 [buildJson] 即可接入新 SDK
 *
 */
abstract class AnalysisProvider : IReport, LifecycleEventObserver {

    /**
     * Used as the folder name for stored data, the logger tag, the registry key, and the tag that
     * routes upload results back to this provider.
     */
    abstract val tag: String
    abstract val uploadUrl: String

    /**
     * Set only by initReporter; until then upload drops every batch and lifecycle events are
     * ignored.
     */
    private var privacyAgreed = false
    var reporter: DataReporter? = null
        private set
    /**
     * Read from the manifest during init; it decides both whether the body is encrypted and the
     * value of the AESEnable header.
     */
    private var aesEnabled: Boolean = false

    // 上报客户端：懒加载单例，连接超时 3s
    private val httpClient: OkHttpClient by lazy {
        // Only the connect timeout is set; read and write timeouts keep the OkHttp defaults.
        OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 构建具体 SDK 的数据 JSON（子类实现）
     */
    protected open fun buildJson(data: Array<ByteArray>): JSONObject? = null

    /**
     * 自定义事件回调（子类可选实现）
     * @param name 事件名称
     * @param args 事件参数
     */
    open fun onCustomEvent(name: String, args: Map<String, Any?>?) {
    }

    /**
     * 初始化 DataReporter，并注册到 [CFAnalysisHelper]
     */
    protected open fun initReporter() {
        try {
            // Consent is recorded before anything that can throw, so it stays set even if the
            // reporter fails to build.
            privacyAgreed = true
            // With no context, no reporter is built and no lifecycle observer is added, so the
            // block at the end does nothing.
            CFAnalysisHelper.getContext()?.let { ctx ->
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
                val pkg = ctx.packageName
                val dir = File(ctx.filesDir, tag).apply { mkdirs() }
                reporter = DataReporter.makeDataReporter(pkg, dir.absolutePath, ctx.packageName, this)
                aesEnabled = ManifestConfig.getInstance().getBoolean("shushu/aes")
                reporter?.apply {
                    // 30*24*60*60 = 2,592,000, which is the number of seconds in 30 days.
                    setExpiredTime((30 * 24 * 60 * 60).toLong())  // 数据过期时间
                    setReportCount(50)                            // 每次上报条数
                    setReportingInterval(1000)                    // 上报间隔
                    // 1024*1024 = 1,048,576, which is 1 MiB when counted in bytes.
                    setFileMaxSize(1024 * 1024)                   // 日志文件最大大小
                    setRetryInterval(3)                           // 重试间隔
                    start()
                }
            }

        } catch (e: Throwable) {
            Logger.forTag(tag).log("初始化:$tag 失败:${e.message}")
        }

        // Registration happens only when a reporter exists, so a provider whose init failed never
        // receives broadcast events.
        reporter?.let {
            CFAnalysisHelper.registerProvider(tag, this)
            it.reaWaken()  // 唤醒上报
        }
    }

    override fun upload(key: Long, data: Array<ByteArray>?) {
        // The checks run in this order: endpoint first, then consent, then data; each failure logs
        // and gives up on this batch without telling the reporter.
        val url = uploadUrl
        if (url.isBlank()) {
            Logger.forTag(tag).log("上报地址不可用")
            return
        }
        if (privacyAgreed.not()) {
            Logger.forTag(tag).log("用户未同意隐私，不上报事件")
            return
        }
        if (null == data) {
            Logger.forTag(tag).log("数据转换前 ---> 事件数据为空?")
            return
        }
        // The plain JSON is kept separately from the possibly encrypted body, because logging and
        // parseIds need readable text.
        val result = buildJson(data)?.toString(0)
        val encodeResult = result?.let { if (aesEnabled) encryptData(it) else it }
        if (null == result || null == encodeResult) {
            Logger.forTag(tag).log("数据转换后 ---> 事件数据为空?")
            return
        }
        // Each batch gets its own MainScope, and the blocking network call runs on Dispatchers.IO.
        MainScope().launch(Dispatchers.IO) { dispatchReport(result, encodeResult, key) }
    }

    private fun dispatchReport(result: String, encodeResult: String, key: Long) {
        // 添加加密头并构建请求
        val request = Request.Builder()
            .header("AESEnable", if (aesEnabled) "YES" else "NO")
            .post(encodeResult.toRequestBody("application/json;charset=UTF-8".toMediaType()))
        // 添加公共参数
        val urlBuilder = uploadUrl.toHttpUrl().newBuilder()
        // Every device-info entry becomes a query parameter, with its value converted by toString.
        DeviceInfo.getDeviceInfo().forEach { (key, value) ->
            urlBuilder.addQueryParameter(key, value.toString())
        }
        val uploadRequest = request.url(urlBuilder.build()).build()
        Logger.forTag(tag).log("开始上报数据: --> ${result.replace("\n", "")}, 公参：${uploadRequest.url}")
        // 执行请求：根据结果通知 DataReporter 并回调上报结果
        runCatching {
            val response = httpClient.newCall(uploadRequest).execute()
            if (response.isSuccessful) {
                // The key the reporter passed to upload tells it which batch succeeded or failed.
                reporter?.uploadSucess(key)
                CFAnalysisHelper.onUploadSuccess(parseIds(result), this@AnalysisProvider.tag)
            } else {
                reporter?.uploadFailed(key)
                CFAnalysisHelper.onUploadFailed(this@AnalysisProvider.tag)
            }
            response.closeQuietly()
        }.onFailure {
            // A thrown exception, such as a connect timeout after 3 s, is counted as a failed
            // upload, just like a non-2xx response.
            reporter?.uploadFailed(key)
            CFAnalysisHelper.onUploadFailed(this@AnalysisProvider.tag)
            Logger.forTag(tag).error(it, "上报数据, 请求出现异常:${it.message} ---- ${it.cause?.message}")
        }
    }

    // 数据加密（默认AES）
    private fun encryptData(data: String): String {
        return data.encrypt()
    }

    /**
     * 从上报的 JSON 数据中解析出所有事件 ID
     */
    private fun parseIds(jsonData: String): List<String> {
        val ids = ArrayList<String>()
        val root = jsonData.toJsonObject()
        // The payload is expected to look like {"datas":[{"id":...}]}. For example,
        // {"datas":[{"id":"a"},{}]} yields ["a"]. A missing array yields an empty list.
        val datas = root.optJSONArray("datas")
        for (i in 0 until (datas?.length() ?: 0)) {
            val item = datas?.optJSONObject(i)
            val id = item?.optString("id").orEmpty()
            if (id.isNotEmpty()) ids.add(id)
        }
        return ids
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Before consent, foreground and background changes do not wake the reporter.
        if (privacyAgreed.not()) return
        if (event == Lifecycle.Event.ON_STOP) {
            Logger.forTag(tag).log("应用进入后台,开始上报数据?")
            reporter?.reaWaken() // 应用进入后台时唤醒上报
        } else if (event == Lifecycle.Event.ON_START) {
            Logger.forTag(tag).log("应用进入前台,开始上报数据")
            reporter?.reaWaken()
        }
    }

    /**
     * 用户数据设置回调（子类可选实现）
     * @param userID 用户 ID
     * @param args 用户属性
     */
    open fun onUserSet(userID: String, args: Map<String, Any?>) {
    }

    /**
     * 用户事件回调（子类可选实现）
     * @param userID 用户 ID
     * @param name 事件名称
     * @param args 事件参数
     */
    open fun onUserEvent(userID: String, name: String, args: Map<String, Any?>?) {
    }

    /**
     * 上报成功回调（子类可选实现）
     *
     *  [CFAnalysisHelper.onUploadSuccess] 调用
     * @param ids 已上报事件的 ID 列表
     */
    open fun onUploadSuccess(ids: List<String>) {
        // This runs on the IO coroutine of dispatchReport, not on the main thread.
        Logger.forTag(tag).log("上报数据成功")
    }

    /**
     * 上报失败回调（子类可选实现）
     *
     *  [CFAnalysisHelper.onUploadFailed] 调用
     */
    open fun onUploadFailed() {
        Logger.forTag(tag).log("上报数据失败")
    }
}
