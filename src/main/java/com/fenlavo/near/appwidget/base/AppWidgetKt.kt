/*
 * Turns an inflated Android view into widget-ready RemoteViews and supplies coroutine support for
 * broadcast receivers. The view path runs from toRemoteViews, which detaches and lays out the
 * view, to its rendering into a bitmap, to toRoundedBitmap, which clips that bitmap to rounded
 * corners. goAsync runs a suspend block off the main thread while holding the receiver's pending
 * result open until the block ends.
 */
@file:JvmName("AppWidgetKt")

package com.fenlavo.near.appwidget.base

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.core.view.drawToBitmap
import com.fenlavo.near.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Plain function form of toRemoteViews, for callers that do not use the extension syntax.
 */
fun createRemoteViews(view: View, intent: PendingIntent?): RemoteViews {
    return view.toRemoteViews(intent)
}

fun BroadcastReceiver.goAsync(
    coroutineContext: CoroutineContext = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit
) {
    // A fresh Job makes this scope independent, so cancelling it affects only the work launched
    // here.
    val coroutineScope = CoroutineScope(Job() + coroutineContext)
    // Must be obtained before the receiver returns; the broadcast stays alive until finish is
    // called below.
    val pendingResult = goAsync()
    coroutineScope.launch {
        try {
            block()
        } catch (ex: CancellationException) {
            coroutineScope.cancel()
            try {
                pendingResult.finish()
            } catch (e: IllegalStateException) {
                Log.e("AppWidget", "Error thrown when trying to finish broadcast", e)
            }
            throw ex
        } catch(e: Throwable) {
            Log.e("AppWidget", "BroadcastReceiver execution failed", e)
        }


        coroutineScope.cancel()
        try {
            pendingResult.finish()
        } catch (e: IllegalStateException) {
            Log.e("AppWidget", "Error thrown when trying to finish broadcast", e)
        }
    }
}

// Renders the view into a bitmap and shows it in a RemoteViews image
fun View.toRemoteViews(intent: PendingIntent?): RemoteViews {
    // A view can have only one parent, so it is detached first; otherwise addView would throw.
    val parent = parent
    if (parent != null) {
        (parent as ViewGroup).removeView(this)
    }
    val layout = FrameLayout(context)
    layout.addView(this)
    // A measure spec of 0 means UNSPECIFIED, so the frame takes the view's natural wrapped size.
    layout.measure(0, 0)
    layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
    val views = RemoteViews(context.packageName, R.layout.template_rv)
    // drawToBitmap requires a laid-out view, which the layout call above ensures; the intermediate
    // bitmap is recycled by toRoundedBitmap.
    views.setImageViewBitmap(R.id.image, layout.drawToBitmap().toRoundedBitmap())
    views.setOnClickPendingIntent(R.id.image, intent)
    return views
}

/**
 * Returns a new ARGB_8888 bitmap of the same size, and by default recycles the receiver, which
 * must not be used afterwards.
 */
fun Bitmap.toRoundedBitmap(autorecycle: Boolean = true): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.style = Paint.Style.FILL
    paint.color = Color.BLACK
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Converts 18dp to pixels with system metrics; at density 2.75 that is 49.5px.
    val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0f, Resources.getSystem().displayMetrics)
    canvas.drawRoundRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), radius, radius, paint)
    // Keep only the source pixels that fall inside the rounded rectangle
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, 0.0f, 0.0f, paint)
    // Cleared so the paint no longer carries the SRC_IN blend mode.
    paint.xfermode = null
    if (autorecycle) {
        recycle()
    }
    return bitmap
}
