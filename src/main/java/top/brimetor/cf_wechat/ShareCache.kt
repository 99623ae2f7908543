/*
 * Saves bitmaps as PNG files in a share-cache folder under the app cache dir, turns a saved path
 * into a FileProvider content URI that WeChat may read, and empties that folder on request. The
 * path returned by saveBitmapToCache is the input that getFileUri expects.
 */
package top.brimetor.cf_wechat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ShareCache {
    /**
     * 缓存目录的名字
     */
    private const val CACHE_DIR_NAME = "share-cache"

    /**
     * 清理分享的缓存
     */
    fun clearCache(context : Context){
        val root = File(context.cacheDir, CACHE_DIR_NAME)
        if (root.exists() && root.isDirectory){
            // listFiles returns null if the folder can't be read, so nothing is deleted then; only
            // direct children are removed, and a non-empty subfolder stays because File.delete
            // fails on it.
            root.listFiles()?.forEach {file ->
                file.delete()
            }
        }
    }

    /**
     * 将bitmap保存到文件中，返回文件路径
     * 文件默认存放到 app_cacheDir/share-cache 目录下
     * @param context Context 用于获取缓存路径
     * @param image Bitmap 要缓存到文件的bitmap
     * @return String 缓存成功，则是缓存的文件路径
     * @throws Exception 缓存异常时抛出
     */
    fun saveBitmapToCache(context: Context, image: Bitmap): String {
        val root = File(context.cacheDir, CACHE_DIR_NAME)
        root.mkdirs()
        // The suffix is the current millis after a random part, so each call gets a new file, e.g.
        // big<random>1700000000000.
        val file = File.createTempFile("big", System.currentTimeMillis().toString(), root)
        // PNG is lossless, so the quality value 80 is ignored.
        image.compress(Bitmap.CompressFormat.PNG, 80, FileOutputStream(file))
        return file.absolutePath
    }

    /**
     * 获取文件对应的Uri，并授予微信读取该Uri的权限
     */
    fun getFileUri(context: Context, filePath: String): String {
        val file = File(filePath)
        // Throws IllegalArgumentException if the file is not under a path configured for this
        // provider authority.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri.toString()
    }
}
