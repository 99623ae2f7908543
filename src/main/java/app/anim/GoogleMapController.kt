package app.anim

import app.gmap.GoogleMarker
import com.brimetor.cf_google_map.CfGoogleMapView
import com.google.android.gms.maps.model.LatLng
import app.map.uf41_2
import io.flutter.plugin.common.BinaryMessenger
import top.brimetor.cf_mapview.refactor.controller.CFMapBaseController
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds
import top.brimetor.cf_mapview.refactor.model.CFMapLocation

@Suppress("unused")
class GoogleMapController(mapview: CfGoogleMapView, id: Int, messenger: BinaryMessenger): CFMapBaseController(mapview, mapview.view.context, id, messenger),
  uf41_2.uf46_2, uf41_2.uf47_2,
  uf41_2.uf42, uf41_2.uf41_3,
  uf41_2.uf44, uf41_2.uf43_2,
  uf41_2.uf45_2 {
  @JvmField
  val googleMapView = mapview

  /**
   * Hooks this controller into every map callback it implements.
   */
  init {
    mapview.googleMap.`དྷ`(this)
    mapview.googleMap.`ཌྷ`(this)
    mapview.googleMap.ན(this)
    mapview.googleMap.ཐ(this)
    mapview.googleMap.ཎ(this)
    mapview.googleMap.ཏ(this)
    mapview.googleMap.ད(this)
  }

  override fun onMapLoaded() {
    onMapLoadCompleted()
  }

  override fun ༀ() = onCameraChange()

  override fun ཀ(latLng: LatLng) {
    // calculate touch location
    val screenPoint = this.mapView.toScreenLocation(CFMapLocation(CFLatLng(latLng.ཅ, latLng.ཆ)))
    // trigger event
    for (listener in CFMapGestureListener) {
      // Every registered gesture listener gets the same screen point.
      listener.onSingleTap(screenPoint.x, screenPoint.y)
    }
  }

  override fun ཁ(marker: GoogleMarker): Boolean {
    // Markers must carry an id; a null id throws NullPointerException.
    val id = marker.id!!
    return onOverlayClick(id)
  }

  override fun ག() {
    val bound = googleMapView.googleMap.ཅ().ཀ().ཊ
    val farRight = bound.ཆ
    val nearLeft = bound.ཅ
    // The far corner goes first and the near corner second.
    onBoundsChanged(CFLatLngBounds(
      CFLatLng(farRight.ཅ, farRight.ཆ),
      CFLatLng(nearLeft.ཅ, nearLeft.ཆ))
    )
    // Reset after each bounds report so the next move is classified afresh. Otherwise a stored
    // gesture flag blocks reclassification in `གྷ`.
    mapChangeReason = UnknownChange

  }

  override fun `གྷ`(reason: Int) {
    for (listener in CFMapGestureListener) {
      listener.onFling(0F, 0F)
    }
    // a change already marked as a gesture is not set again
    if (mapChangeReason != GestureChange) {
      // reason 1 means the move was started by a gesture
      mapChangeReason = if (reason == 1) GestureChange else UnknownChange
      if (mapChangeReason == GestureChange) callMapMoveByGestureEvent()
    }
  }

  override fun ང(marker: GoogleMarker) {
    // Same non-null id requirement as in ཁ.
    val id = marker.id!!
    onInfoWindowClick(id)
  }
}
