/*
 * Returns a File with a random UUID name inside the app cache directory; nothing is created on
 * disk here.
 */
package util.cache

import android.content.Context
import java.io.File
import java.util.UUID

object TempCacheFile {
    fun createTempFile(context: Context): File {
        val filename = UUID.randomUUID().toString()
        return File(context.cacheDir, filename)
    }
}
