/*
 * Uploads log files one at a time as multipart POST requests to a URL built from the manifest
 * config key "clog/url". A marker file at atomicFilePath works as a lock across callers. upload
 * creates the marker before sending, refuses to start while a recent marker exists, and removes
 * the marker in finally. clearStaleMarker treats a marker older than 15 minutes as left over and
 * deletes it, so a crash cannot block uploads forever. uploadSingleFile turns OkHttp's
 * asynchronous callback into a suspending call whose Result drives the retry loop.
 */
package top.brimetor.cf_base_log

import android.net.Uri
import android.util.Log
import app.manifest.ManifestConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class DefaultUploader(private val atomicFilePath: String, renamer: LogListener? = null) {
    /**
     * Shared by every upload on this instance; the connect, read and write phases each time out
     * after 10 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    fun deleteMarker(): Boolean {
        return File(atomicFilePath).delete()
    }

    fun tryCreateMarker(): Boolean {
        // If a recent marker exists, no file is created. createNewFile returns false when the file
        // already exists, so when two callers race past the stale check, only one of them gets the
        // lock.
        return clearStaleMarker() && File(atomicFilePath).createNewFile()
    }
    /**
     * 清理可能存在的标记文件
     */
    fun clearStaleMarker():Boolean{
        val checkFile = File(atomicFilePath)
        if (checkFile.exists()) {
            //  marker文件存在且超过15分钟未修改,视为未被删除掉的残留文件
            if (System.currentTimeMillis() - checkFile.lastModified() > 15 * 60 * 1000) {
                // 删除无效文件
                return checkFile.delete()
            }
            // 标识文件已存在，禁止上传
            return false
        }
        // No marker present, so uploading may proceed.
        return true
    }

    // 上传文件,全部文件合计最多失败5次,上传成功的文件会被删除
    internal suspend fun upload(biz: String?, deviceId: String?, uid: String?, files: Array<File>): Result<Unit> {
        return if (files.isNullOrEmpty()) {
            Result.failure(IOException("files is empty"))
        }else{
            // A false result means another upload holds the marker, or a stale marker could not be
            // deleted.
            if (!tryCreateMarker()) {
                Log.d(TAG, "标记文件已存在，停止上传")
                Result.failure(IOException("$atomicFilePath already exist"))
            } else try {
                val logApi = Uri.parse(ManifestConfig.getInstance().getString("clog/url", "")).buildUpon()
                    .appendQueryParameter("deviceid", deviceId)
                    .appendQueryParameter("biz", biz)
                // When uid is null, the query gets no uid parameter at all.
                if (uid != null) {
                    logApi.appendQueryParameter("uid", uid)
                }
                val api = logApi.build().toString()
                var result: Result<Unit>
                // The retry count is shared by all files and never reset. For example, two
                // failures on file A and three on file B reach 5 and abort. Files that were
                // already sent have been deleted, and the rest stay on disk.
                var retry = 0;
                var e:Throwable?=null;
                for (file in files) {
                    result = uploadSingleFile(api, file)
                    while (result.isFailure){
                        retry++
                        e = result.exceptionOrNull()
                        // The wait happens before the limit check, so the fifth failure also costs
                        // one second before the upload returns.
                        delay(1000)
                        if (retry >= 5) {
                            return Result.failure(e!!)
                        }
                        result = uploadSingleFile(api, file)
                    }
                    // Runs only after a successful response, so a file is removed only once the
                    // server has accepted it.
                    file.delete()
                }
                Result.success(Unit)
            } finally {
                // Runs on success, on failure and on cancellation during delay, so the lock is
                // always released by the caller that took it.
                deleteMarker()
            }
        }
    }

    //单个文件上传
    private suspend fun uploadSingleFile(
        url:String, file: File
    ): Result<Unit> {
        val logFile = file.name
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("title", "app_log")
            .addFormDataPart(
                "file", logFile, file.asRequestBody("application/octet-stream".toMediaType())
            ).build()
        val request = Request.Builder().url(url).post(requestBody)
            .build()
        // The callbacks check isActive so a cancelled continuation is never resumed.
        return suspendCancellableCoroutine { cont ->
            client.newCall(request)
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        if (!cont.isActive) return
                        cont.resume(Result.failure(e))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!cont.isActive) return
                        if (response.isSuccessful) {
                            cont.resume(Result.success(Unit))
                        } else {
                            // A non-2xx status becomes an IOException that carries the code and
                            // message, so the retry loop counts it as a failure.
                            cont.resume(Result.failure(IOException("response status code: ${response.code} ${response.message}")))
                        }
                    }
                })

        }

    }


    companion object{
        const val TAG = "DefaultUploader"
    }

}
