/*
 * Converts dp sizes to pixels using the application's display metrics, turns drawables into
 * bitmaps, and picks the source rectangle for cropping a bitmap to an aspect ratio. Each
 * conversion reads App.instance, so it needs the application object to exist; Int results truncate
 * while Float results keep the fraction.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView
import top.brimetor.App

/**
 * Truncates toward zero: at density 2.75, 10.5 dp gives 28.875 and becomes 28.
 */
val Float.dpToPx: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        App.instance.resources.displayMetrics
    ).toInt()

val Int.dpToPx: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        App.instance.resources.displayMetrics
    ).toInt()

/**
 * Function forms of the conversions above, for callers that pass the dp value.
 */
fun dpToPx(dp: Int): Int = dp.dpToPx

fun dpToPx(dp: Float): Float = dp.dpToPxFloat()

/**
 * Renamed on the JVM because this function and Int.dpToPxFloat would otherwise both compile to a
 * static dpToPxFloat(int).
 */
@JvmName("dpToPxFloatOf")
fun dpToPxFloat(dp: Int): Float = dp.dpToPxFloat()

fun Float.dpToPxFloat(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        App.instance.resources.displayMetrics
    )
}

fun Int.dpToPxFloat(): Float {
    return this.toFloat().dpToPxFloat()
}

fun Drawable.toBitmap(): Bitmap? {
    if (this is BitmapDrawable) {
        // Returns a copy with the same config and mutability, so callers can change or recycle it
        // without touching the drawable's own bitmap; a bitmap with no config yields null.
        return if (bitmap.config != null) {
            // 返回 bitmap 的一个副本
            bitmap.copy(bitmap.config!!, bitmap.isMutable)
        } else {
            null
        }
    } else {
        val width = this.intrinsicWidth
        val height = this.intrinsicHeight
        // Drawables that report no intrinsic size (zero or negative) cannot be drawn at a fixed
        // size here and yield null.
        if (width > 0 && height > 0) {
            // 使用有效的 width 和 height 创建 Bitmap
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // 绘制透明背景以支持透明 Drawable
            canvas.drawARGB(0, 0, 0, 0)

            // 设置 Drawable 的边界为整个 Canvas 的范围
            this.setBounds(0, 0, canvas.width, canvas.height)

            // 将 Drawable 绘制到 Bitmap
            this.draw(canvas)
            return bitmap
        }
        return null
    }
}

fun Bitmap.cropRect(
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    targetRatio: Double
): Rect {
    val originalRatio: Double = width.toDouble() / height
    var sLeft = 0
    var sTop = 0
    var sRight = 0
    var sBottom = 0
    when (scaleType) {
        ImageView.ScaleType.CENTER_CROP -> {
            // targetRatio is width over height; for example a 400x200 bitmap with target 1.0 keeps
            // the full height, w = 200, sLeft = 100, giving Rect(100, 0, 300, 200).
            if (originalRatio >= targetRatio) {
                // 图片比目标区域更宽，需要裁剪左右
                sBottom = this.height
                val w = (targetRatio * sBottom).toInt()
                sLeft = (this.width - w) / 2
                sRight = sLeft + w
            } else {
                // 图片比目标区域更高，需要裁剪上下
                sRight = this.width
                val h = (sRight / targetRatio).toInt()
                sTop = (this.height - h) / 2
                sBottom = sTop + h
            }
        }

        else -> {
            // Any other scale type selects the whole bitmap.
            sRight = width
            sBottom = height
        }
    }
    return Rect(sLeft, sTop, sRight, sBottom)
}
