package top.brimetor.cf_base_log

import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the collected log files and reports whether the upload succeeded.
 * Toasts are only shown when the upload was not triggered by a message queue push.
 */
suspend fun LogImpl.uploadLogs(
    fromMQ: Boolean,
    biz: String,
    deviceId: String,
    uid: String,
    result: (Boolean) -> Unit
) {
    val zipFiles = fileManager.getFiles()
    if (null == zipFiles || zipFiles.isEmpty()) {
        // Returns without calling result, so callers get no callback when there are no files to
        // upload.
        return
    }
    if (!fromMQ) {
        // Toasts must be shown from the main thread.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, "正在上传日志...", Toast.LENGTH_SHORT).show()
        }
    }
    val uploadResult = uploader.upload(biz, deviceId, uid, zipFiles)
    if (uploadResult.isSuccess) {
        if (!fromMQ) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "日志上传成功", Toast.LENGTH_SHORT).show()
            }
        }
    } else {
        Log.d("LogImpl", "日志上传失败，重试次数超过最大次数")
    }
    // The callback runs on the main thread, whatever dispatcher the caller used.
    withContext(Dispatchers.Main) {
        result.invoke(uploadResult.isSuccess)
    }
}
