/*
 * Each record's JSON is parsed into a UseRecord, and the whole list goes out in one request on the
 * IO dispatcher. A parse error is caught like a network error and reported as -1. The callback
 * runs on an IO thread. The API is created lazily on the first upload, and each call starts a new
 * coroutine that nothing cancels.
 */
package records

import app.data.ErrorCallback
import app.network4.ApiClient
import app.network4.RecordApi
import brimetor.top.cf_device_record.kotlin.model.UseRecord
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.KeyDataPair

/**
 * Uploads stored records off the calling thread. The outcome always arrives once through
 * callback.onError: the server's code and message (200 on success), or -1 when the request fails.
 */
object RecordUploader {
    private val api: RecordApi by lazy { ApiClient.create(RecordApi::class.java) }
    private val gson = Gson()

    fun uploadRecords(list: List<KeyDataPair>, callback: ErrorCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { api.upload(list.map { gson.fromJson(it.data, UseRecord::class.java) }) }
                .onSuccess { callback.onError(it.code ?: -1, it.msg ?: "") }
                .onFailure { callback.onError(-1, it.message ?: "") }
        }
    }
}
