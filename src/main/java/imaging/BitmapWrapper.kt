/*
 * Holds a bitmap together with an integer degree and a FlipOption.
 */
package imaging

import android.graphics.Bitmap
import app.imageoption.FlipOption

data class BitmapWrapper(val bitmap: Bitmap, val degree: Int, val flipOption: FlipOption)
