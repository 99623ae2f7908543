/*
 * Holds one share request read from a string-keyed map and turns its image and thumbnail sources
 * into bitmaps or cached PNG files. Each source is tried in a fixed order: raw bytes first, then
 * an "http" URL, then an absolute file path. The thumbnail falls back to a scaled copy of the main
 * image. Any exception while loading is caught and returned as null. The path getters write into
 * the "share-cache" folder under the app cache directory.
 */
package top.brimetor.cf_tencent.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

class CFTencentShareData(
    val type: Int,
    val text: String?,
    val image: String?,
    var imageData: ByteArray?,
    val thumb: String?,
    val thumbData: ByteArray?,
    val url: String?,
    var title: String?,
    val description: String?
) {
    companion object {
        /**
         * An empty map gives null. Missing or wrongly typed keys become null, and a missing type
         * becomes -1. The url field is read from the "webUrl" key.
         */
        fun fromMap(data: Map<String, Any?>): CFTencentShareData? {
            if (data.isEmpty()) return null
            return CFTencentShareData(
                data["type"] as? Int ?: -1,
                data["text"] as? String,
                data["image"] as? String,
                data["imageData"] as? ByteArray,
                data["thumb"] as? String,
                data["thumbData"] as? ByteArray,
                data["webUrl"] as? String,
                data["title"] as? String,
                data["description"] as? String,
            )
        }
    }

    // title and description are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CFTencentShareData
        if (type != other.type) return false
        if (text != other.text) return false
        if (image != other.image) return false
        // imageData is a var, so it is copied to a local before the null check and contentEquals.
        // Arrays are compared by their content, not by reference.
        val bytes = imageData
        if (bytes != null) {
            val otherBytes = other.imageData ?: return false
            if (!bytes.contentEquals(otherBytes)) return false
        } else if (other.imageData != null) return false
        if (thumb != other.thumb) return false
        // thumbData is a val, so it can be null-checked and used directly.
        if (thumbData != null) {
            val otherThumbData = other.thumbData ?: return false
            if (!thumbData.contentEquals(otherThumbData)) return false
        } else if (other.thumbData != null) return false
        if (url != other.url) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, using content hashes for the arrays, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (imageData?.contentHashCode() ?: 0)
        result = 31 * result + (thumb?.hashCode() ?: 0)
        result = 31 * result + (thumbData?.contentHashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the array elements, or "null" when the array is absent.
        return "CFTencentShareData(type=$type, text=$text, image=$image, imageData=${imageData.contentToString()}, " +
                "thumb=$thumb, thumbData=${thumbData.contentToString()}, url=$url, title=$title, description=$description)"
    }

    suspend fun getImageBitmap(): Bitmap? {
        return runCatching {
            // Runs on the IO dispatcher because decoding may read from the network or from disk.
            withContext(Dispatchers.IO) {
                when {
                    // Raw bytes win even when an image string is also set.
                    imageData != null -> BitmapFactory.decodeByteArray(imageData, 0, imageData?.size ?: 0)
                    image != null -> {
                        when {
                            // The "http" prefix also matches https. A malformed URL throws, which
                            // runCatching turns into null.
                            image.startsWith("http") -> BitmapFactory.decodeStream(image.toHttpUrl().toUrl().openStream())
                            image.startsWith("/") -> BitmapFactory.decodeFile(image)
                            else -> {
                                throw RuntimeException("没有可用的图片")
                            }
                        }
                    }
                    else -> {
                        throw RuntimeException("没有可用的图片")
                    }
                }
            }
        }.getOrNull()
    }

    suspend fun getImagePath(context: Context): String? {
        val dir = File(context.cacheDir, "share-cache")
        dir.mkdirs()
        val bitmap = getImageBitmap()
        if (bitmap != null) {
            // The timestamp is the temp-file suffix, so the name ends in digits and has no ".png"
            // extension.
            val file = File.createTempFile("big", System.currentTimeMillis().toString(), dir);
            // PNG is lossless, so the quality value of 80 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, FileOutputStream(file))
            return file.absolutePath
        }
        return null
    }

    suspend fun getThumbBitmap(): Bitmap? {
        return runCatching {
            withContext(Dispatchers.IO) {
                // If neither thumbData nor a usable thumb path or URL is given, the main image is
                // stretched to 100x100 without filtering, ignoring its aspect ratio. For example,
                // a 400x200 image becomes a 100x100 bitmap.
                when {
                    thumbData != null -> BitmapFactory.decodeByteArray(thumbData, 0, thumbData!!.size)
                    thumb != null -> {
                        when {
                            thumb.startsWith("http") -> BitmapFactory.decodeStream(thumb.toHttpUrl().toUrl().openStream())
                            thumb.startsWith("/") -> BitmapFactory.decodeFile(thumb)
                            else -> getImageBitmap()?.let { image ->
                                Bitmap.createScaledBitmap(image, 100, 100, false)
                            }
                        }
                    }
                    else -> getImageBitmap()?.let { image ->
                        Bitmap.createScaledBitmap(image, 100, 100, false)
                    }
                }
            }
        }.getOrNull()
    }

    suspend fun getThumbPath(context: Context): String? {
        val dir = File(context.cacheDir, "share-cache")
        dir.mkdirs()
        val bitmap = getThumbBitmap()
        if (bitmap != null) {
            // Works the same way as getImagePath, but names the file with the "template" prefix.
            val file = File.createTempFile("template", System.currentTimeMillis().toString(), dir);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, FileOutputStream(file))
            return file.absolutePath
        }
        return null
    }
}
