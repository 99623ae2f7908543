/*
 * Receives the finished map image; MapTileManager may call it from a background thread.
 */
package map.tile

import android.graphics.Bitmap

interface BitmapListener{
    fun onBitmapReady(bitmap: Bitmap?)
}
