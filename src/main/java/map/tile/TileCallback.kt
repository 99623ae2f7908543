/*
 * Result hook for TileDownloadTask: it gets the stitched bitmap if any tile loaded, otherwise
 * onError.
 */
package map.tile

import android.graphics.Bitmap

interface TileCallback {
    fun onBitmapReady(bitmap: Bitmap)
    fun onError()
}
