/*
 * Bridges Google Maps callbacks to the shared CFMapBaseController event hooks for a
 * CfGoogleMapView. The init block registers this object as seven listeners on the view's
 * GoogleMap, so loading, camera movement, taps, and marker and info-window clicks all arrive here.
 * Camera moves are tracked through mapChangeReason: onCameraMoveStarted marks a gesture-driven
 * move, and onCameraIdle reports the visible bounds and then clears the mark. Marker and
 * info-window clicks forward the marker's id to the base controller.
 */
package app.anim

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.brimetor.cf_google_map.CfGoogleMapView
import com.google.android.gms.maps.model.LatLng
import io.flutter.plugin.common.BinaryMessenger
import top.brimetor.cf_mapview.refactor.controller.CFMapBaseController
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds
import top.brimetor.cf_mapview.refactor.model.CFMapLocation

@Suppress("unused")
class GoogleMapController(mapview: CfGoogleMapView, id: Int, messenger: BinaryMessenger): CFMapBaseController(mapview, mapview.view.context, id, messenger),
  GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraMoveListener,
  GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
  GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
  GoogleMap.OnInfoWindowClickListener {
  @JvmField
  val googleMapView = mapview

  init {
    mapview.googleMap.setOnMapLoadedCallback(this)
    mapview.googleMap.setOnCameraMoveListener(this)
    mapview.googleMap.setOnMapClickListener(this)
    mapview.googleMap.setOnMarkerClickListener(this)
    mapview.googleMap.setOnCameraIdleListener(this)
    mapview.googleMap.setOnCameraMoveStartedListener(this)
    mapview.googleMap.setOnInfoWindowClickListener(this)
  }

  override fun onMapLoaded() {
    onMapLoadCompleted()
  }

  override fun onCameraMove() = onCameraChange()

  override fun onMapClick(latLng: LatLng) {
    // calculate touch location
    val screenPoint = this.mapView.toScreenLocation(CFMapLocation(CFLatLng(latLng.latitude, latLng.longitude)))
    // trigger event
    for (listener in cFMapGestureListener) {
      listener.onSingleTap(screenPoint.x.toFloat(), screenPoint.y.toFloat())
    }
  }

  override fun onMarkerClick(marker: Marker): Boolean {
    val id = marker.id!!
    // The Boolean from onOverlayClick goes back to Google Maps, where true marks the click as
    // consumed and suppresses the default marker behaviour.
    return onOverlayClick(id)
  }

  override fun onCameraIdle() {
    val bound = googleMapView.googleMap.projection.visibleRegion.latLngBounds
    val farRight = bound.northeast
    val nearLeft = bound.southwest
    // Northeast becomes the first corner and southwest the second corner of the reported bounds.
    onBoundsChanged(CFLatLngBounds(
      CFLatLng(farRight.latitude, farRight.longitude),
      CFLatLng(nearLeft.latitude, nearLeft.longitude))
    )
    // Reset after each bounds report so the next move is classified afresh. Otherwise a stored
    // gesture flag blocks reclassification in onCameraMoveStarted.
    mapChangeReason = unknownChange

  }

  override fun onCameraMoveStarted(reason: Int) {
    for (listener in cFMapGestureListener) {
      // Every move start is reported to gesture listeners as a zero-velocity fling, including
      // moves not caused by a gesture.
      listener.onFling(0F, 0F)
    }
    // a change already marked as a gesture is not set again
    if (mapChangeReason != gestureChange) {
      // reason 1 means the move was started by a gesture
      mapChangeReason = if (reason == 1) gestureChange else unknownChange
      // Because the flag stays set until onCameraIdle, callMapMoveByGestureEvent fires at most
      // once between a move start and the following idle.
      if (mapChangeReason == gestureChange) callMapMoveByGestureEvent()
    }
  }

  override fun onInfoWindowClick(marker: Marker) {
    // Same non-null id requirement as in onMarkerClick.
    val id = marker.id!!
    onInfoWindowClick(id)
  }
}
