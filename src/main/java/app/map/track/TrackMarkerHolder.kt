/*
 * Owns the avatar marker and an optional wave marker for one tracked user, builds them from a
 * location and TrackUserModel, and pushes changes through the layer's updateLayer. A wave marker
 * exists only when isAboard is false; at construction it also needs moving to be nonzero.
 */
package app.map.track

import android.content.Context
import com.fenlavo.map.amap.layer.marker.track.manager.TrackAvatarMarker
import com.fenlavo.map.amap.layer.marker.track.manager.TrackWaveMarker
import map.model.TrackUserModel
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer

class TrackMarkerHolder(private var isAboard: Boolean, val context: Context, location: CFMapLocation, markerModel: TrackUserModel) {
    private var avatarMarker: TrackAvatarMarker? = null
    private var waveMarker: TrackWaveMarker? = null

    init {
        avatarMarker = TrackAvatarMarker(context, location, markerModel)
        if (!isAboard && markerModel.moving != 0) {
            waveMarker = TrackWaveMarker(context, markerModel.moving, location)
        }
    }

    /**
     * 更新头像和波纹标记
     */
    fun update(model: TrackUserModel, location: CFMapLocation, mapLayer: CFBaseMapLayer) {
        avatarMarker?.apply {
            this.location = location
            markerModel = model
            mapLayer.updateLayer(this)
        }
        // An aboard holder never gets a wave marker.
        if (!this.isAboard) {
            if (waveMarker == null) {
                waveMarker = TrackWaveMarker(context, model.moving, location)
                // A wave marker made here is pushed to the layer even when moving is 0, unlike in
                // init.
                mapLayer.updateLayer(waveMarker!!)
            } else {
                waveMarker?.apply {
                    this.location = location
                    moving = model.moving
                    mapLayer.updateLayer(this)
                }
            }
        }
    }

    /**
     * After this, update and refreshLayer do nothing for the avatar, but update builds a fresh
     * wave marker for a holder that is not aboard.
     */
    fun removeMarkers() {
        avatarMarker?.remove()
        waveMarker?.remove()
        avatarMarker = null
        waveMarker = null
    }

    fun refreshLayer(mapLayer: CFBaseMapLayer) {
        avatarMarker?.also {
            mapLayer.updateLayer(it)
        }
        waveMarker?.also {
            mapLayer.updateLayer(it)
        }
    }
}
