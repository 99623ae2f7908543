package app.velvoria

import app.gmap.GoogleMarker

/**
 * A null receiver gives null. Otherwise each call makes a new handle, and each handle has its own
 * removed flag.
 */
fun GoogleMarker?.wrap(): MarkerHandle? = this?.let { MarkerHandle(it) }
