/*
 * Extension that wraps a Marker in a MarkerHandle and passes null through as null.
 */
package app.velvoria

import com.google.android.gms.maps.model.Marker

fun Marker?.wrap(): MarkerHandle? = this?.let { MarkerHandle(it) }
