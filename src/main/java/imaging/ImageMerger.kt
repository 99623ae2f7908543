/*
 * Composites several encoded images onto one ARGB_8888 canvas sized by the MergeOption, then
 * encodes the result to bytes. Layers are decoded and drawn in list order, so later layers paint
 * over earlier ones, and the saveOption supplies the output format and quality.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import app.imageoption.MergeOption
import java.io.ByteArrayOutputStream

class ImageMerger(private val mergeOption: MergeOption) {

    fun merge(): ByteArray {
        val mergedImage = Bitmap.createBitmap(mergeOption.width, mergeOption.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mergedImage)
        for ((bytes, clipOption) in mergeOption.layers) {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // A null source rect draws the whole bitmap scaled into the destination; for example
            // x=10, y=20, width=100, height=50 gives Rect(10, 20, 110, 70).
            canvas.drawBitmap(
                bitmap,
                null,
                Rect(clipOption.x, clipOption.y, clipOption.x + clipOption.width, clipOption.y + clipOption.height),
                null
            )
        }

        val (format, quality) = mergeOption.saveOption
        val os = ByteArrayOutputStream()
        mergedImage.compress(
            // Format 1 selects JPEG, anything else PNG
            when (format) {
                1 -> Bitmap.CompressFormat.JPEG
                else -> Bitmap.CompressFormat.PNG
            },
            quality,
            os,
        )
        return os.toByteArray()
    }
}
