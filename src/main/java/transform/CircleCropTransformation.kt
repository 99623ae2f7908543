/*
 * Crops a bitmap to a circle whose diameter is the shorter side, centred on the input; all
 * instances are interchangeable.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import coil.size.Size

internal class CircleCropTransformation : Transformation {
    override val cacheKey: String = CircleCropTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val minSize = kotlin.math.min(input.width, input.height)
        val radius = minSize / 2f
        val output = Bitmap.createBitmap(minSize, minSize, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // The circle is drawn first as a mask, and SRC_IN then keeps bitmap pixels only where the
        // circle is.
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // For example, a 200x100 input gives a 100x100 output with radius 50, drawn at (-50, 0),
        // so 50 pixels are cut from each side.
        canvas.drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)
        return output
    }

    /**
     * The crop has no parameters, so every instance is equal and shares one cache key.
     */
    override fun equals(other: Any?): Boolean = other is CircleCropTransformation
    override fun hashCode(): Int = CircleCropTransformation::class.java.hashCode()
}
