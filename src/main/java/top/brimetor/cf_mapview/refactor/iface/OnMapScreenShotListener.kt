/*
 * Receives a captured map bitmap together with an integer status code.
 */
package top.brimetor.cf_mapview.refactor.iface

import android.graphics.Bitmap

interface OnMapScreenShotListener {

    fun onMapScreenShot(bitmap: Bitmap, status: Int)
}
