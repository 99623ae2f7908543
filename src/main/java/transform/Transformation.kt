/*
 * Contract for a suspending bitmap transform identified by a cache key.
 */
package transform

import android.graphics.Bitmap

import coil.size.Size

internal interface Transformation {
    val cacheKey: String?

    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
