/*
 * Holds one piece of share content and turns it into bitmaps, cached image files and a plain map
 * for other share modules. createFromV2 builds an instance from a loosely typed map, then replaces
 * thumb with the path of a PNG cached under cacheDir/shareData, made by getThumbPath through
 * getThumbImage and compressBitmap, or loadImage when no thumbnail source exists. Image sources
 * are tried in a fixed order: raw bytes first, then an http address, then an absolute file path.
 * toMap produces the map that both the Tencent and WeChat fromMap converters read.
 */
package top.brimetor.cf_share.models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import top.brimetor.cf_tencent.model.CFTencentShareData
import top.brimetor.cf_wechat.model.ShareData

data class CFShareData(
    val type: Int,
    val text: String?,
    val image: String?,
    val imageData: ByteArray? = null,
    val images: List<String>?,
    var thumb: String? = null,
    val thumbData: ByteArray? = null,
    val url: String?,
    val title: String?,
    val description: String?,
    val wxMiniId: String? = null,
    val wxMiniPath: String? = null,
    val isMiniTest: Boolean = false,
) {

    /**
     * Byte arrays are compared by content, not reference; title, description and the mini-program
     * fields are never compared, so two instances differing only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CFShareData

        if (type != other.type) return false
        if (text != other.text) return false
        if (image != other.image) return false
        if (imageData != null) {
            if (other.imageData == null) return false
            if (!imageData.contentEquals(other.imageData)) return false
        } else if (other.imageData != null) return false
        // When images are present, the result is decided by the images alone
        if (images != null) {
            if (other.images == null) return false
            return images.containsAll(other.images)
        } else if (other.images != null) return false
        if (thumb != other.thumb) return false
        if (thumbData != null) {
            if (other.thumbData == null) return false
            if (!thumbData.contentEquals(other.thumbData)) return false
        } else if (other.thumbData != null) return false
        return url == other.url
    }

    /**
     * Combines the fields equals compares, except images, with the usual 31 multiplier; arrays use
     * contentHashCode so equal bytes give equal hashes.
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

    /**
     * Runs on the IO dispatcher; imageData takes priority over image, and every failure, including
     * the no-source case thrown below, is caught and turned into null.
     */
    suspend fun loadImage(): Bitmap? = try {
        withContext(Dispatchers.IO) {
            when {
                imageData != null -> BitmapFactory.decodeByteArray(
                    imageData,
                    0,
                    imageData.size
                )

                image != null && image.startsWith("http") -> {
                    BitmapFactory.decodeStream(image.toHttpUrl().toUrl().openStream())
                }

                image != null && image.startsWith("/") -> {
                    BitmapFactory.decodeFile(image)
                }

                else -> throw RuntimeException("没有可用的图片")
            }
        }
    } catch (throwable: Throwable) {
        null
    }

    // Shrinks the bitmap to 3/4 of its size per step until its JPEG encoding fits maxSizeKB
    fun compressBitmap(oriBitmap: Bitmap, maxSizeKB: Int): Bitmap {
        var bitmap = oriBitmap

        // The bitmap is encoded once at full JPEG quality just to measure it; size is integer
        // kilobytes, so 1023 bytes counts as 0 KB.
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        var currentSize = output.toByteArray().size / 1024
        if (currentSize > maxSizeKB) {
            var currentWidth = bitmap.width
            var currentHeight = bitmap.height
            // Each pass shrinks width and height to 3/4 and re-encodes, e.g. 1000x800 becomes
            // 750x600, then 562x450, until the encoding is at most maxSizeKB.
            while (output.toByteArray().size / 1024 > maxSizeKB) {
                currentWidth = currentWidth * 3 / 4
                currentHeight = currentHeight * 3 / 4
                val newBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    currentWidth,
                    currentHeight,
                    true
                )
                output.reset()
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                // On the first pass this recycles oriBitmap itself, so the caller's bitmap cannot
                // be used after this method scales it.
                if (newBitmap != bitmap) {
                    bitmap.recycle()
                }
                bitmap = newBitmap
            }
        }
        val out = output.toByteArray()
        // The result is always decoded from the JPEG bytes, so a new bitmap is returned even when
        // no scaling happened.
        bitmap = BitmapFactory.decodeByteArray(out, 0, out.size)
        return bitmap
    }

    /**
     * Writes the full image from loadImage to a fresh temp file in the shared cache folder and
     * returns its absolute path, or null when no image loads.
     */
    suspend fun getImagePath(context: Context): String? {
        val cacheDir = context.cacheDir
        val shareDataDir = File(cacheDir, "shareData")
        shareDataDir.mkdirs()
        val bitmap = loadImage()
        if (bitmap != null) {
            // createTempFile adds a random part between the prefix and the timestamp suffix, so
            // repeated calls in the same millisecond still get distinct files.
            val bigFile = File.createTempFile(
                "big",
                System.currentTimeMillis().toString(),
                shareDataDir
            )
            // PNG is lossless, so the quality value 80 is ignored by Bitmap.compress.
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                80,
                FileOutputStream(bigFile)
            )

            return bigFile.getAbsolutePath()
        }
        return null
    }

    /**
     * targetThumbSize is passed to compressBitmap as a kilobyte limit; the order is thumbData,
     * http thumb, absolute thumb path, then the main image.
     */
    suspend fun getThumbImage(targetThumbSize: Int): Bitmap? = try {
        withContext(Dispatchers.IO) {
            val thumbPath = thumb
            when {
                thumbData != null -> {
                    var image = BitmapFactory.decodeByteArray(
                        thumbData,
                        0,
                        thumbData.size
                    )
                    image = compressBitmap(image, targetThumbSize)
                    image
                }

                thumbPath != null && thumbPath.startsWith("http") -> {
                    var image =
                        BitmapFactory.decodeStream(thumbPath.toHttpUrl().toUrl().openStream())
                    image = compressBitmap(image, targetThumbSize)
                    image
                }

                thumbPath != null && thumbPath.startsWith("/") -> {
                    var image = BitmapFactory.decodeFile(thumbPath)
                    image = compressBitmap(image, targetThumbSize)
                    image
                }

                else -> {
                    // The fallback scales the main image to a fixed 200x200 without filtering and
                    // without the kilobyte limit.
                    loadImage()?.let { image ->
                        Bitmap.createScaledBitmap(
                            image,
                            200,
                            200,
                            false
                        )
                    }
                }
            }
        }
    } catch (throwable: Throwable) {
        null
    }

    /**
     * Mirrors getImagePath with a "template" prefix, caching the result of getThumbImage; null
     * means no thumbnail could be produced.
     */
    suspend fun getThumbPath(context: Context, targetThumbSize: Int): String? {
        val cacheDir = context.cacheDir
        val shareDataDir = File(cacheDir, "shareData")
        shareDataDir.mkdirs()
        val thumbBitmap = getThumbImage(targetThumbSize);
        if (thumbBitmap != null) {
            val thumbFile = File.createTempFile(
                "template",
                System.currentTimeMillis().toString(),
                shareDataDir
            )
            thumbBitmap.compress(
                Bitmap.CompressFormat.PNG,
                85,
                FileOutputStream(thumbFile)
            )
            return thumbFile.getAbsolutePath()
        }
        return null
    }

    /**
     * type and isMiniTest are always present; every other key appears only when its field is
     * non-null, and thumbData is never included.
     */
    fun toMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["type"] = type
        text?.let {
            result["text"] = text
        }
        image?.let {
            result["image"] = image
        }
        imageData?.let {
            result["imageData"] = imageData
        }
        images?.let {
            result["images"] = images
        }
        thumb?.let {
            result["thumb"] = thumb ?: ""
        }
        url?.let {
            // The URL is stored under "webUrl", the same key createFromV2 reads it from.
            result["webUrl"] = url
        }
        title?.let {
            result["title"] = title
        }
        description?.let {
            result["description"] = description
        }
        wxMiniId?.let {
            result["wxMiniId"] = wxMiniId
        }
        wxMiniPath?.let {
            result["wxMiniPath"] = wxMiniPath
        }
        result["isMiniTest"] = isMiniTest
        return result
    }

    /**
     * Both converters read the toMap output, so a field missing from toMap never reaches them.
     */
    fun toTencentShareData() = CFTencentShareData.fromMap(toMap())
    fun toShareData(): ShareData? = top.brimetor.cf_wechat.model.ShareData.fromMap(toMap())

    companion object {
        // An empty map gives null; values of the wrong type become null through as?, and a missing
        // or non-Int type becomes -1.
        suspend fun createFromV2(
            context: Context,
            data: Map<String, Any>,
            thumbDataSize: Int = 32,
        ): CFShareData? {
            if (data.isEmpty()) {
                return null
            }
            // images keeps only the String elements of the list and drops any others.
            val shareData = CFShareData(
                type = (data["type"] as? Int) ?: -1,
                text = data["text"] as? String?,
                image = data["image"] as? String,
                imageData = data["imageData"] as? ByteArray?,
                images = (data["images"] as? List<Any>?)?.filterIsInstance<String>(),
                thumb = data["thumb"] as? String,
                thumbData = data["thumbData"] as? ByteArray?,
                url = data["webUrl"] as? String?,
                title = data["title"] as? String,
                description = data["description"] as? String,
                wxMiniId = data["wxMiniID"] as? String,
                wxMiniPath = data["wxMiniPath"] as? String,
                isMiniTest = (data["isMiniTest"] as? Boolean?) ?: false
            )
            // thumb is replaced by a local cache path, so a remote or absolute thumb source
            // becomes a cached PNG, and becomes null when no thumbnail can be produced; with the
            // default 32 the thumbnail is shrunk until its JPEG is at most 32 KB.
            shareData.thumb = shareData.getThumbPath(context, thumbDataSize)
            return shareData
        }
    }
}
