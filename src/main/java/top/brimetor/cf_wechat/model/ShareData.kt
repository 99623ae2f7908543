/*
 * Holds the fields of a share request, built from a loosely typed map, and turns its image sources
 * into bitmaps or cached PNG files. fromMap reads each key with safe casts, so a missing or
 * wrongly typed value becomes null, -1 or false instead of throwing. The bitmap loaders try raw
 * bytes first, then an http URL, then an absolute file path, all on the IO dispatcher, and any
 * failure yields null. The path methods write the resulting bitmap into a share-cache folder under
 * the app cache directory and return the new file's absolute path.
 */
package top.brimetor.cf_wechat.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

class ShareData(
  val type: Int,
  val text: String?,
  val image: String?,
  val imageData: ByteArray?,
  val thumb: String?,
  val thumbData: ByteArray?,
  val url: String?,
  var title: String?,
  val description: String?,
  val wxMiniId: String?,
  val wxMiniPath: String?,
  val isMiniTest: Boolean
) {
  companion object Factory {
    fun fromMap(data: Map<String, Any?>): ShareData? {
      // Only an empty map gives null; a map with unrelated keys still yields an instance with
      // every field defaulted.
      if (data.isEmpty()) {
        return null
      }
      // A type stored as another number class, such as a Long, fails the Int cast and becomes -1.
      val type: Int = data["type"] as? Int ?: -1
      val text: String? = data["text"] as? String
      val image: String? = data["image"] as? String
      val imageData: ByteArray? = data["imageData"] as? ByteArray
      val thumb: String? = data["thumb"] as? String
      val thumbData: ByteArray? = data["thumbData"] as? ByteArray
      // The url field is filled from the "webUrl" key, not "url".
      val url: String? = data["webUrl"] as? String
      val title: String? = data["title"] as? String
      val description: String? = data["description"] as? String
      val wxMiniId: String? = data["wxMiniId"] as? String
      val wxMiniPath: String? = data["wxMiniPath"] as? String
      val isMiniTest: Boolean = data["isMiniTest"] as? Boolean ?: false
      return ShareData(
        type, text, image, imageData, thumb, thumbData, url, title, description, wxMiniId, wxMiniPath, isMiniTest
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShareData) return false

    if (type != other.type) return false
    if (text != other.text) return false
    if (image != other.image) return false
    // Arrays need contentEquals, because == on arrays compares identity; two null arrays count as
    // equal.
    if (!imageData.contentEquals(other.imageData)) return false
    if (thumb != other.thumb) return false
    if (!thumbData.contentEquals(other.thumbData)) return false
    if (url != other.url) return false

    return true
  }

  /**
   * Uses the same fields as equals, with content hashes for the arrays, so instances that compare
   * equal hash alike.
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
    return "ShareData(type=$type," +
            " text=$text," +
            " image=$image," +
            " imageData=${imageData.contentToString()}," +
            " thumb=$thumb," +
            " thumbData=${thumbData.contentToString()}," +
            " url=$url," +
            " title=$title," +
            " description=$description," +
            " wxMiniId=$wxMiniId," +
            " wxMiniPath=$wxMiniPath," +
            " isMiniTest=$isMiniTest" +
            ")"
  }

  suspend fun getImageBitmap(): Bitmap? = try {
    withContext(Dispatchers.IO) {
      when {
        imageData != null -> BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        // The "http" prefix also matches https; toHttpUrl throws on a malformed URL, which the
        // catch below turns into null.
        image != null && image.startsWith("http") -> BitmapFactory.decodeStream(image.toHttpUrl().toUrl().openStream())
        image != null && image.startsWith("/") -> BitmapFactory.decodeFile(image)
        else -> throw RuntimeException("没有可用的图片")
      }
    }
  } catch (_: Throwable) {
    null
  }

  suspend fun getImagePath(context: Context): String? {
    val cacheFile = File(context.cacheDir, "share-cache")
    cacheFile.mkdirs()
    val bitmap = getImageBitmap()
    if (bitmap != null) {
      // The timestamp is passed as the suffix, so names look like big<random><millis>;
      // createTempFile keeps them unique within share-cache.
      val tempFile = File.createTempFile("big", System.currentTimeMillis().toString(), cacheFile)
      // PNG is lossless, so the quality of 80 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 80, tempFile.outputStream())
      return tempFile.absolutePath
    }
    return null
  }

  suspend fun getThumbImage(): Bitmap? = try {
    withContext(Dispatchers.IO) {
      when {
        thumbData != null -> BitmapFactory.decodeByteArray(thumbData, 0, thumbData.size)
        // A failed download or decode lands in the catch and returns null; it does not try the
        // main image.
        thumb != null && thumb.startsWith("http") -> BitmapFactory.decodeStream(thumb.toHttpUrl().toUrl().openStream())
        thumb != null && thumb.startsWith("/") -> BitmapFactory.decodeFile(thumb)
        // No usable thumb: scale down the main image instead
        else -> getImageBitmap()?.let { Bitmap.createScaledBitmap(it, 100, 100, false) }
      }
    }
  } catch (_: Throwable) {
    null
  }

  suspend fun getThumbPath(context: Context): String? {
    val cacheFile = File(context.cacheDir, "share-cache")
    cacheFile.mkdirs()
    // Same caching flow as getImagePath, but for the thumbnail and with the "template" prefix.
    val bitmap = getThumbImage()
    if (bitmap != null) {
      val tempFile = File.createTempFile("template", System.currentTimeMillis().toString(), cacheFile)
      bitmap.compress(Bitmap.CompressFormat.PNG, 80, tempFile.outputStream())
      return tempFile.absolutePath
    }
    return null
  }
}
