/*
 * Reports user properties through a persistent queue in MMKV, stored under queueKey as a JSON
 * array of record strings. onUserSet builds a record with a random id and appends it, and
 * flushQueue pushes only the head of the queue to the reporter. onUploadSuccess removes the
 * records whose ids were sent, then flushes again to push the next head. As a result, at most one
 * record is in flight at a time, and records stay stored until their ids come back as uploaded.
 */
package top.brimetor.cf_base_analysis

import logging.Logger
import app.manifest.ManifestConfig
import org.json.JSONArray
import org.json.JSONObject
import cf.base.mmkv.CfBaseMmkvPlugin
import java.nio.charset.Charset
import java.util.UUID

/**
 * 数数上报用户属性
 */
class ShuShuUserSetAnalysis : AnalysisProvider() {
    companion object ShuShuUserSetAnalysisInitializer {
        private var initialized = false

        fun ensureStarted() {
            if (!this.initialized) {
                val report = ShuShuUserSetAnalysis()
                report.initReporter()
                this.initialized = true
            }
        }
    }

    override val tag = "ShuShuUserSetAnalysis"

    private val store = CfBaseMmkvPlugin.mmkvWithId("__userSet_data_store")

    private val queueKey = "data_list_queue_key"

    @Volatile
    private var lastPayload: String = ""

    override fun buildJson(data: Array<ByteArray>): JSONObject {
        val json = JSONObject()
        val arr = JSONArray()
        for (i in data) {
            val obj = i.toString(Charsets.UTF_8).toJsonObject()
            arr.put(obj)
        }
        json.put("datas", arr)
        return json
    }

    override fun onUserSet(userID: String, args: Map<String, Any?>) {
        // A missing, non-Long, zero or negative timestamp drops the call before anything is
        // stored.
        val timestamp = args["__timestamp__"] as? Long
        if (timestamp == null || timestamp <= 0) {
            Logger.tagged(tag).w("用户属性设置上报时间戳不合法~~")
            return
        }

        val newArgs = args.minus("__timestamp__")

        val json = JSONObject()
        // The UUID becomes 32 lowercase hex characters; removeUploaded later uses this id to find
        // the record.
        val id = UUID.randomUUID().toString().replace("-", "").lowercase()
        json.put("id", id)
        json.put("biz", CFAnalysisHelper.biz)
        json.put("account_id", userID)
        json.put("distinct_id", CFAnalysisHelper.getDeviceId())
        json.put("timestamp", timestamp)
        json.put("properties", JSONObject(newArgs))
        val data = json.toString(0)
        // The record is persisted before the push, so it remains queued whether or not the push
        // happens.
        this.enqueue(data)
        this.flushQueue()
    }

    /**
     * The removal runs before the flush so that the next head, not the acknowledged one, gets
     * pushed.
     */
    override fun onUploadSuccess(ids: List<String>) {
        val removed = this.removeUploaded(ids)
        Logger.tagged(tag).w("上报成功并移除：$removed")
        this.flushQueue()
    }

    override val uploadUrl: String get() = ManifestConfig.getInstance().getString("shushu/user_url", "") ?: ""

    private fun enqueue(dataStr: String) {
        val list = this.loadQueue().toMutableList()
        list.add(dataStr)
        this.saveQueue(list)
    }

    private fun loadQueue(): List<String> {
        // When nothing is stored yet, the queue is empty; the stored text is parsed as a JSON
        // array of strings.
        val json = store.decodeString(queueKey, null) ?: return listOf()
        val arr = JSONArray(json)
        val out = ArrayList<String>(arr.length())
        for (i in 0 until arr.length()) out.add(arr.getString(i))
        return out
    }

    private fun saveQueue(queue: List<String>): Boolean {
        val ok = store.encode(queueKey, JSONArray(queue).toString(0))
        return ok
    }

    /** 只推送队首一条，相同内容不重复推送 */
    private fun flushQueue() {
        if (this.reporter == null) {
            Logger.tagged(tag).w("dpReporter 还没有成功初始化!!!")
            return
        }

        // The head is read fresh from the store. With records A and B queued, it is A until an
        // upload of A's id removes it, and then it is B.
        val data = if (this.loadQueue().isEmpty()) "" else this.loadQueue()[0]
        if (data.isEmpty()) return

        // This also triggers when a new record is added behind an unacknowledged head, because the
        // head is still the last payload pushed.
        if (data == lastPayload) {
            Logger.tagged(tag).w("业务层存在频繁设置相同的用户属性行为！！！")
            return
        }

        lastPayload = data

        synchronized(this) {
            this.reporter!!.push(data.toByteArray(Charset.forName("utf-8")))
        }
    }

    /**
     * Records are matched by their "id" field. Example: queue [x-record, y-record] with ids [x]
     * leaves [y-record] and returns [x]; optString gives "" for a record without an id. The queue
     * is saved back even if nothing matched.
     */
    private fun removeUploaded(ids: List<String>): List<String> {
        val queue = this.loadQueue().toMutableList()
        if (queue.isEmpty() || ids.isEmpty()) return listOf()

        val removedIds = mutableListOf<String>()
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val nextID = next.toJsonObject().optString("id")
            if (ids.contains(nextID)) {
                iterator.remove()
                removedIds.add(nextID)
            }
        }
        this.saveQueue(queue)
        return removedIds
    }
}
