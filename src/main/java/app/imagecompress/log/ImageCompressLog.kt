/*
 * Logs any value at info level when the plugin's logger is enabled, writing null as the text
 * "null".
 */
package app.imagecompress.log

import android.util.Log
import app.imagecompress.ImageCompressPlugin

fun log(any: Any?) {
    if (ImageCompressPlugin.logger.isEnabled) {
        Log.i("flutter_image_compress", any?.toString() ?: "null")
    }
}
