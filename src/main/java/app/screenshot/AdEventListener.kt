package app.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.ByteArrayOutputStream
import unnamed.ScreenshotNtvApi

/**
 * Answers the Dart side's takeScreenshot: draws the foreground activity's window into a bitmap and
 * sends it back as PNG bytes through takeResultScreenshot. With no activity in the foreground, or
 * after dispose, the frame sent back is null.
 */
class AdEventListener : ScreenshotNtvApi {
    private var disposed = false

    override fun takeScreenshot() {
        val frame = if (disposed) null else capture()
        ScreenshotPlugin.screenshotNtvFlutterListener.takeResultScreenshot(frame) {}
    }

    private fun capture(): ByteArray? {
        val view = ScreenshotPlugin.getActivity()?.window?.decorView ?: return null
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        bitmap.recycle()
        return out.toByteArray()
    }

    fun dispose() {
        disposed = true
    }
}
