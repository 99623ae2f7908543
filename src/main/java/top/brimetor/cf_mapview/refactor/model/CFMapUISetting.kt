/*
 * Holds map UI flags for gestures, controls and the compass, each disabled unless set.
 */
package top.brimetor.cf_mapview.refactor.model

data class CFMapUISetting(
    var rotateGesturesEnabled: Boolean = false,
    var myLocationButtonEnabled: Boolean = false,
    var zoomControlsEnabled: Boolean = false,
    var scaleControlsEnabled: Boolean = false,
    var tiltGesturesEnabled: Boolean = false,
    var isCompassEnabled: Boolean = false
)
