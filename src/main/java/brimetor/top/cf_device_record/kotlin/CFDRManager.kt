/*
 * Keeps device events as timestamped JSON records in a local key-value database and uploads them
 * in batches through a DataLoader. init must run first: it creates the context holder and the
 * database and registers the network, screen, battery and GPS receivers. setUploadListener
 * supplies the loader and a RecordFilter; without the filter nothing is stored, and without the
 * loader nothing is sent. addRecord and saveRecord debounce records per type, then saveRecordReal
 * stores the record, starts scheduleUpload and notifies Flutter over the method channel.
 * scheduleUpload sends up to 100 records at a time and shares the uploading flag and
 * lastUploadTime with its own callback.
 */
package brimetor.top.cf_device_record.kotlin

import android.content.Context
import app.data.DataLoader
import app.data.ErrorCallback
import brimetor.top.cf_device_record.kotlin.receiver.NetworkMonitor
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.KeyDataPair
import model.LowBatteryConfig
import org.json.JSONObject
import top.brimetor.cf_base_log.CFBaseLogger
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

/**
 * 记录管理器
 */
class CFDRManager private constructor() {
    private val logTag: String = "CFDRManager"
    private var database: KeyValueDbHelper? = null
    private var contextProvider: ContextHolder? = null
    private var uploadListener: DataLoader? = null
    /**
     * Set whenever the loader reports back. It starts at 0, so the first scheduleUpload always
     * clears the uploading flag; after that, a flag older than ten minutes is treated as stuck.
     */
    private var lastUploadTime = 0L
    private var proxy: RecordFilter? = null
    /**
     * True from the loadData call until its callback runs, so a second scheduleUpload cannot send
     * an overlapping batch.
     */
    private var uploading = false
    private var methodChannel: MethodChannel? = null
    /**
     * Used by saveRecord as its 3000 ms debounce window per record type.
     */
    private val retryDelayMs: Long = 3 * 1000

    /**
     * Holds one debounce job per record type. An entry means a record of that type was written, or
     * is waiting to be written, within the last window.
     */
    private val pendingJobs = mutableMapOf<Int, Job>()
    private val maxRetries = 3
    private val ignoredTypes = mutableListOf<Int>()
    private val uploadBatchSize = 100

    /**
     * Uses rawOffset, so daylight saving is not included, and minutes are not zero-padded:
     * 19800000 ms gives 5 h 30 min, "GMT+5:30", while 28800000 ms gives "GMT+8:0".
     */
    private fun getTimeZoneOffset(): String {
        val timeZone = TimeZone.getDefault()
        val offset = timeZone.rawOffset
        val hours = offset / (1000 * 60 * 60)
        val minutes = (offset % (1000 * 60 * 60)) / (1000 * 60)
        val sign = if (hours >= 0) "+" else "-"
        return "GMT$sign${abs(hours)}:${abs(minutes)}"
    }
    private fun toJson(obj: Map<String, Any>): String {
        val jsonObject = JSONObject(obj)

        val jsonString = jsonObject.toString()

        return jsonString
    }

    fun getMethodChannel(): MethodChannel? {
        return methodChannel
    }

    /**
     * Context holder and database are created only on the first call. Every call unregisters all
     * four receivers and then registers them again, and only the battery receiver gets
     * lowBatteryConfig.
     */
    fun init(
        context: Context,
        lowBatteryConfig: (() -> LowBatteryConfig)? = null
    ) {
        if (contextProvider == null) {
            contextProvider = ContextHolder(context)
        }
        if (database == null) {
            // Database file "CFDR.db", schema version 1, table "my_table".
            database = KeyValueDbHelper(context, "CFDR.db", null, 1, "my_table")
        }
        unregisterReceivers(context)
        registerReceivers(context, lowBatteryConfig)
    }

    fun setUploadListener(
        listener: DataLoader,
        proxy: RecordFilter
    ) {
        uploadListener = listener
        this.proxy = proxy
    }

    fun setMethodChannel(channel: MethodChannel) {
        methodChannel = channel
    }

    private fun unregisterReceivers(context: Context) {
        // 注销所有广播接收器
        NetworkMonitor.stopMonitoring(context)
        brimetor.top.cf_device_record.kotlin.receiver.ScreenOnOffReceiver.unregisterScreenReceiver(
            context
        )
        brimetor.top.cf_device_record.kotlin.receiver.BatteryBroadcastReceiver.unregister(context)
        brimetor.top.cf_device_record.kotlin.receiver.GPSOnOffReceiver.unregister(context)
    }

    private fun registerReceivers(context: Context, lowBatteryConfig: (() -> LowBatteryConfig)?) {
        // 注册所有广播接收器
        NetworkMonitor.startMonitoring(context)
        brimetor.top.cf_device_record.kotlin.receiver.ScreenOnOffReceiver.registerScreenReceiver(
            context
        )
        brimetor.top.cf_device_record.kotlin.receiver.BatteryBroadcastReceiver.register(
            context,
            lowBatteryConfig
        )
        brimetor.top.cf_device_record.kotlin.receiver.GPSOnOffReceiver.register(context)
    }

    /**
     * Synchronized on the manager instance because it is entered from save paths, from coroutines
     * and from its own callback.
     */
    @Synchronized
    private fun scheduleUpload(retry: Boolean, retries: Int) {
        // 10 * 60 * 1000 = 600000 ms.
        if (System.currentTimeMillis() - lastUploadTime > 10 * 60 * 1000) {
            // 距上次上传超过十分钟，重置上传状态
            CFBaseLogger.getInstance()
                .infoWithTag(logTag, "距离上次上传超过10分钟 强制改成没有上传")
            uploading = false
        }
        if (uploading) {
            CFBaseLogger.getInstance().infoWithTag(logTag, "正在上传过程中")
            return
        }
        if (uploadListener == null) {
            CFBaseLogger.getInstance().infoWithTag(logTag, "recordUploadListener为空")
            return
        }
        val records = loadRecords(uploadBatchSize)
        if (records.isEmpty()) {
            CFBaseLogger.getInstance().infoWithTag(logTag, "获取数据为空......")
            return
        }
        // Set only after a non-empty batch is loaded, so an empty database never leaves the flag
        // stuck.
        uploading = true
        uploadListener?.loadData(object : ErrorCallback {
            override fun onError(code: Int, msg: String) {
                uploading = false
                lastUploadTime = System.currentTimeMillis()
                if (code == 200) {
                    CFBaseLogger.getInstance().infoWithTag(logTag, "上传记录成功，数据库清除数据")
                    clearUploaded(records)
                    // If more records remain after a successful batch, the next batch is sent 2 s
                    // later on the Default dispatcher with the same retry settings.
                    if (loadRecords(uploadBatchSize).isNotEmpty()) {
                        MainScope().launch(Dispatchers.Default) {
                            delay(2000)
                            scheduleUpload(retry, retries)
                        }
                    }
                } else {
                    CFBaseLogger.getInstance().infoWithTag(logTag, "上传记录失败，返回码:$code 错误:$msg")

                    when (code) {
                        90001 -> {// 直接清除数据库数据
                            CFBaseLogger.getInstance().infoWithTag(logTag, "返回码${code}，数据库清除数据")
                            clearUploaded(records)
                            // Code 90001 discards the batch and moves straight on to the next one,
                            // with the retry count reset to 0.
                            scheduleUpload(retry, 0)
                        }
                        else -> {
                            // Each retry resends the next batch straight away. Records older than
                            // one day are deleted only after maxRetries failed attempts, or on the
                            // first failure when retry is false; younger ones are kept.
                            if (retries < maxRetries && retry) {
                                scheduleUpload(true, retries + 1)
                            } else {
                                // 达到最大重试次数，清除这条数据
                                clearUploaded(records.filter { record ->
                                    val parts =  record.getKey().split("_")
                                    if (parts.size >= 2) {
                                        try {
                                            val recordTime = parts[1].toLong()
                                            val currentTime = System.currentTimeMillis()
                                            // 数据创建时间超过一天时清除
                                            currentTime - recordTime > 24 * 60 * 60 * 1000
                                        } catch (e: NumberFormatException) {
                                            // 时间戳解析失败时，默认清除数据
                                            true
                                        }
                                    } else {
                                        // key格式不正确时，默认清除数据
                                        true
                                    }
                                })
                            }
                        }
                    }
                }
            }
        }, records)
    }

    /**
     * The "type_timestamp" format is what the pruning filter in scheduleUpload splits on "_" to
     * recover the timestamp.
     */
    private fun buildRecordKey(recordType: Int, ts: Long): String {
        return "${recordType}_${ts}"
    }

    /**
     * Throws a NullPointerException if init has not been called.
     */
    val context: Context
        get() = this.contextProvider!!.context

    /**
     * The first record of a type is written at once. Any further call within 3 s cancels the
     * pending job and writes its own data 3 s later. Calls at 0 s, 1 s and 2 s therefore write the
     * first record at 0 s and the third at 5 s; the second is dropped.
     */
    fun saveRecord(
        recordType: Int,
        description: String,
        ts: Long
    ) {
        if (ignoredTypes.contains(recordType)) {
            CFBaseLogger.getInstance().logInfo("忽略type:${recordType}")
            return
        }
        if (pendingJobs[recordType] == null) {
            saveRecordReal(recordType, description, ts)
            pendingJobs[recordType] = CoroutineScope(Dispatchers.IO).launch {
                delay(retryDelayMs)
                pendingJobs.remove(recordType)
            }
        } else {
            pendingJobs[recordType]?.cancel()
            pendingJobs[recordType] = CoroutineScope(Dispatchers.IO).launch {
                delay(retryDelayMs)
                saveRecordReal(recordType, description, ts)
                pendingJobs.remove(recordType)
            }
        }
    }

    private fun saveRecordReal(
        recordType: Int,
        recordDescription: String,
        ts: Long
    ) {
        // Stores nothing when no filter is set, because a null result is not true.
        if (proxy?.accept(recordType) == true) {
            CFBaseLogger.getInstance().infoWithTag(logTag, "新增记录:$recordDescription")
            val model: Map<String, Any> = mapOf(
                "Des" to recordDescription,
                "Type" to recordType,
                "Timestamp" to ts,
                "TZ" to getTimeZoneOffset()
            )
            database?.insert(
                buildRecordKey(recordType, ts),
                toJson(model)
            )
            // Each stored record triggers an upload attempt with retries enabled and the count at
            // 0.
            scheduleUpload(true, 0)
            // MainScope runs on the main thread, which Flutter method channel calls require; the
            // same map that was stored as JSON is sent.
            MainScope().launch {
                getMethodChannel()?.invokeMethod("onRecordSaved", model)
            }
        }
    }

    fun addRecord(
        recordType: Int,
        description: String
    ) {
        // Milliseconds since the epoch, the same unit that the one-day pruning compares against
        // System.currentTimeMillis.
        val ts: Long = Date().time
        saveRecord(recordType, description, ts)
    }

    /**
     * Returns an empty list when the database is not yet created, and null rows are skipped.
     */
    private fun loadRecords(limitNum: Int): MutableList<KeyDataPair> {
        val out = ArrayList<KeyDataPair>()
        val list = database?.queryRecords(limitNum)

        if (list != null) {
            for (model in list) {
                if (model != null) out.add(model)
            }
        }
        return out
    }

    /**
     * Deletes each record by key; does nothing if the list is empty or the database is missing.
     */
    private fun clearUploaded(dataModels: List<KeyDataPair>) {
        if (dataModels.isNotEmpty()) {
            val db = database ?: return
            for (model in dataModels) {
                db.delete(model.getKey())
            }
        }
    }

    companion object {
        // Singleton holder
        private var instance: CFDRManager? = null

        /**
         * Creates the instance lazily under a class-level lock and checks for null again inside
         * the lock so that only one instance is built.
         */
        fun getInstance(): CFDRManager {
            if (instance == null) {
                synchronized(CFDRManager::class.java) {
                    if (instance == null) {
                        instance = CFDRManager()
                    }
                }
            }
            return instance!!
        }
    }
}
