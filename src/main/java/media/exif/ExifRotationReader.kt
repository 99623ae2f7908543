/*
 * Reads the EXIF orientation of an image, either from bytes in memory or from a file path, as the
 * rotation in degrees that ExifInterface derives from it.
 */
package media.exif

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

object ExifRotationReader {

    /**
     * 从内存字节数组中读取 EXIF 计算出的旋转角度，可直接用于图片旋转。
     * 读取失败时抛出 IOException。
     */
    @Throws(IOException::class)
    fun readRotationFromBytes(byteArray: ByteArray): Int {
        val bais = ByteArrayInputStream(byteArray)
        return ExifInterface(bais).rotationDegrees
    }

    /**
     * 安全获取字节数组的 EXIF 旋转角度，异常时返回 0
     */
    fun readRotationSafely(_bytes: ByteArray): Int {
        // Any exception, not just IOException, becomes 0, so a failed read looks the same as an
        // image that needs no rotation.
        return try {
            readRotationFromBytes(_bytes)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 从文件中读取 EXIF 旋转角度，异常时返回 0
     */
    fun readRotationFromFile(file: File): Int {
        return try {
                    ExifInterface(file.absolutePath).rotationDegrees
        } catch (e: Exception) {
            0
        }
    }
}
