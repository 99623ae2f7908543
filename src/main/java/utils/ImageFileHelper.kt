/*
 * Writes a bitmap to a new PNG file and returns its file URI, and turns file URIs back into File
 * objects.
 */
package utils

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * Share images as files under the app's external files "sharedata" folder, which the app's
 * FileProvider serves to the share target.
 */
object ImageFileHelper {
    /** Null when there is no bitmap or the PNG cannot be written. */
    fun saveBitmapToUri(activity: Activity, bitmap: Bitmap?): Uri? {
        if (bitmap == null) return null
        return runCatching {
            val dir = File(activity.getExternalFilesDir(null), "sharedata").apply { mkdirs() }
            // createTempFile adds a random part to the name, so every call makes a new file and
            // earlier files remain.
            val file = File.createTempFile("share", ".png", dir)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Uri.fromFile gives a file-scheme URI, which uriToFile turns back into the same File.
            Uri.fromFile(file)
        }.getOrNull()
    }

    /** The file of a file URI; null for any other URI. */
    fun uriToFile(activity: Activity, uri: Uri): File? =
        uri.path?.takeIf { uri.scheme == ContentResolver.SCHEME_FILE }?.let { File(it) }
}
