/*
 * Sizes everything from the view: the outline stroke is a tenth of the height and the terminal cap
 * a tenth of the width. setLevel stores the level and invalidates for a redraw.
 */
package com.fenlavo.map.amap.marker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A battery outline filled to the level: green above 20%, red at or below it. Level -1 means
 * charging and draws full.
 */
class BatteryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /**
     * 0..100, or -1 while charging.
     */
    var level: Int = 0
        private set

    fun setLevel(level: Int) {
        this.level = level
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = height / 10f
        val capWidth = width / 10f
        val bodyRight = width - capWidth
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = Color.DKGRAY
        // Inset by half the stroke so the outline stays inside the body.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, height - stroke / 2)
        canvas.drawRoundRect(rect, stroke, stroke, paint)
        paint.style = Paint.Style.FILL
        // The cap fills the strip right of the body, across the middle third of the height.
        canvas.drawRect(bodyRight, height / 3f, width.toFloat(), height * 2 / 3f, paint)
        val fraction = if (level == -1) 1f else level.coerceIn(0, 100) / 100f
        paint.color = if (level != -1 && level <= 20) Color.RED else Color.rgb(0x4C, 0xD9, 0x64)
        // Example: a 100 by 50 px view gives stroke 5 and body right 90; level 45 fills from 7.5
        // to 7.5 + 75 × 0.45 = 41.25.
        rect.set(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (bodyRight - stroke * 3) * fraction, height - stroke * 1.5f)
        canvas.drawRect(rect, paint)
    }
}
