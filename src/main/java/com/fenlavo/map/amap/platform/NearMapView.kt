/*
 * Hosts an AMap TextureMapView as a Flutter platform view and ties the map's lifecycle to a host
 * Lifecycle. The constructor first applies the options: map settings, an optional custom
 * my-location icon, the limited flag, and a camera move to the last passive location. It then
 * builds a MapController over the same view and registers as an observer. Create, resume and pause
 * events reach the map view unless isLimited is set. onDestroy and dispose both release the
 * controller and destroy the view, nulling the fields so later calls do nothing.
 */
package com.fenlavo.map.amap.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import io.flutter.plugin.platform.PlatformView
import bridge.LifecycleProvider
import bridge.MapController
import messaging.Messenger
import runtime.AppRuntime
import core.AppEnvironment
import model.MapPosition
import util.DimensionUtil

class NearMapView(context: Context, id: Int, mapOptions: Map<String, Any>?, messenger: Messenger, lifecycleGetter: LifecycleProvider) : PlatformView, DefaultLifecycleObserver {

  private val TAG = "NearMapView"
  /**
   * Declared above init so its false initializer runs before applyMapOptions can set it; declared
   * below, it would reset the flag.
   */
  private var isLimited = false
  private var mapView: TextureMapView? = TextureMapView(context)

  private var mapController: MapController? = null

  private var lifecycle: Lifecycle? = null

  init {
    applyMapOptions(mapOptions)
    // mapView was just created by its initializer, so the assertion holds here; the controller
    // gets the same options map.
    mapController = MapController(context, id, messenger, mapView!!, mapOptions)
    lifecycle = lifecycleGetter.lifecycle
    // An observer added after the owner has passed CREATED is sent the missed events at once, so
    // onCreate and onResume still reach the map view.
    lifecycle?.addObserver(this)
  }

  override fun getView(): View? = mapView

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    Log.d(TAG, "onResume() called with: owner = $owner")
    if (!isLimited) {
      mapView?.onResume()
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    Log.d(TAG, "onCreate() called with: owner = $owner")
    super.onCreate(owner)
    if (!isLimited) {
      // An empty Bundle is passed, so no saved map state is restored.
      mapView?.onCreate(Bundle())
    }
  }


  override fun dispose() {
    Log.d(TAG, "dispose() called")
    // Nulling each field after release makes a second dispose, such as onDestroy followed by the
    // host's dispose, do nothing.
    lifecycle?.removeObserver(this)
    lifecycle = null
    mapController?.release()
    mapController = null
    mapView?.onDestroy()
    mapView = null
  }

  override fun onDestroy(owner: LifecycleOwner) {
    Log.d(TAG, "onDestroy() called with: owner = $owner")
    super.onDestroy(owner)
    dispose()
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
  }

  override fun onPause(owner: LifecycleOwner) {
    Log.d(TAG, "onPause() called with: owner = $owner")
    super.onPause(owner)
    if (!isLimited) {
      mapView?.onPause()
    }
  }


  override fun onInputConnectionUnlocked() {
    super.onInputConnectionUnlocked()
  }

  override fun onInputConnectionLocked() {
    super.onInputConnectionLocked()
  }


  override fun onFlutterViewAttached(flutterView: View) {
    super.onFlutterViewAttached(flutterView)
  }

  override fun onFlutterViewDetached() {
    super.onFlutterViewDetached()
  }

  private fun applyMapOptions(mapOptions: Map<String, Any>?) {
    mapView?.map?.apply {
      this.showIndoorMap(false)
      isTrafficEnabled = false
      setRenderFps(60)
      // Only a Boolean true turns this on; a missing key or the string "true" leaves it off.
      val it = mapOptions?.get("showMyLocation") == true
      if (it) {
        isMyLocationEnabled = true
        //显示定位图标
        val descriptor = AppEnvironment.application.assets.open(AppRuntime.current().assetPathResolver.resolve(mapOptions["locationMarker"]?.toString()
            ?: "assets/images/picker/xzdq_sjsz_sjszd_img.png")).use { ins ->
          BitmapFactory.decodeStream(ins)
        }.let { bitmap ->
          val w = DimensionUtil.dpToPx(20)
          val h = DimensionUtil.dpToPx(20)
          // The decoded asset is scaled to a square 20 dp on each side, as converted by
          // DimensionUtil. The asset is the locationMarker option when present, otherwise the
          // bundled picker image.
          val scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
          BitmapDescriptorFactory.fromBitmap(scaledBitmap)
        }

        val locationStyle = MyLocationStyle()
        locationStyle.myLocationType(0)
        locationStyle.myLocationIcon(descriptor)
        // An ARGB value of 0 is fully transparent, so the accuracy circle's fill and border are
        // not drawn.
        locationStyle.radiusFillColor(0)
        locationStyle.strokeColor(0)
        setMyLocationStyle(locationStyle)
      }
      // Uses the same strict true check; the flag can only be switched on here.
      val r = mapOptions?.get("isLimited") == true
      if (r) {
        isLimited = true
      }

      // Any failure here, such as a missing location permission, is swallowed, and the camera
      // keeps its default position.
      runCatching {
        val locationManager =
          AppEnvironment.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val location = locationManager!!.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        // No cached fix means the camera is left where it was.
        if (location != null) {
          Log.e(
            "3dmap", "near map view coord" + " :$location " + ""
          )
          val mapp = MapPosition(location.latitude, location.longitude)
          val newLatLngZoom = CameraUpdateFactory.newLatLngZoom(
            LatLng(
              location.latitude, location.longitude,
            ), 19F
          )
          // Centres on the last known coordinates at zoom 19.
          mapView?.map!!.moveCamera(newLatLngZoom)
        }
      }

      this.isTrafficEnabled = false
      // Hides the compass, my-location button, zoom and scale controls, and turns off rotate
      // gestures.
      this.uiSettings.let { setting ->
        //指南针
        setting.isCompassEnabled = false
        //路况
        this.isTrafficEnabled = false
        //旋转手势
        setting.isRotateGesturesEnabled = false
        //定位按钮
        setting.isMyLocationButtonEnabled = false
        //缩放控制按鈕
        setting.isZoomControlsEnabled = false

        setting.isScaleControlsEnabled = false

        setting.isRotateGesturesEnabled = false
      }
    }
  }
}
