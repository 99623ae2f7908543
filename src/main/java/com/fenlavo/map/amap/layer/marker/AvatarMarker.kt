/*
 * Draws a map marker for a person's avatar, with a border chosen by sex, a stay-time badge and a
 * status info window. bindingView renders the layout through updateUI, which compares the current
 * AvatarMarkerModel with a snapshot of the last one drawn, so only changed images are reloaded.
 * onMarkerCreated stores key model fields in the marker's bundle, and needUpdateView compares the
 * model against that bundle to decide whether the view must be rebuilt. update moves the marker
 * and, for friends only, installs one AvatarInfoWindowAdapter on the shared map, chosen by a fixed
 * priority of account, GPS and permission checks.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import coil.size.Scale

import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.layer.infowindow.AvatarInfoWindowType
import com.fenlavo.map.amap.models.Sex

import app.bridge.LocationMaps
import app.map.avatar.AvatarInfoWindowAdapter
import app.velvoria.MarkerWrapper
import map.model.AvatarMarkerModel
import resource.NearResource

import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

/**
 * showAnimation controls the looping animation started in onMarkerCreated. markerModel is mutable
 * and is read afresh on every render and update.
 */
class AvatarMarker(
    val context: Context,
    location: CFMapLocation,
    private val map: IMapView,
    val nearResource: NearResource,
    var markerModel: AvatarMarkerModel,
    var showAnimation: Boolean = true,
) :
    CFAbsMarker(context, location) {

    /**
     * Read from location on each access, so buildMarkerOps and update pick up any change to
     * location.
     */
    val markLocation: CFLatLng
        get() = location.latLng

    /**
     * Snapshot of the model as last rendered by updateUI. It is null until the first render, so
     * the first render always loads the border and the avatar.
     */
    private var lastUpdateModel: AvatarMarkerModel? = null

    /**
     * The stay-state badge and its move-state icon, looked up in updateUI. Until then they are
     * null and updateTopInfo does nothing.
     */
    private var stLayer: View? = null
    private var stateImgView: ImageView? = null


    /**
     * Writes the model fields into the marker bundle under the keys that needUpdateView reads
     * back. With a null bundle nothing is stored. The type, friend and backgroundPermission
     * entries are written but not compared there.
     */
    private fun onSaveState(bundle: Bundle?) {
        markerModel.apply {
            bundle?.putString("type", "avatar")
            bundle?.putString("avatar", this.avatar)
            bundle?.putBoolean("paired", this.isPaired)
            bundle?.putString("sex", sex.name)
            bundle?.putBoolean("friend", this.isFriend)
            bundle?.putString("state", this.state)
            bundle?.putString("gpsRadius", this.gpsRadius)
            bundle?.putBoolean("gpsError", this.isGpsError)
            bundle?.putBoolean("friendLogout", this.isLogout)
            bundle?.putBoolean("friendRuntimeOffline", this.isFriendRuntimeOffline)
            bundle?.putBoolean("backgroundPermission", this.backgroundPermission)
            bundle?.putInt("gpsState", this.gpsState)
        }
    }

    /**
     * Runs only when showAnimation is set. MarkerWrapper markers get a back-and-forth rotation
     * with bounds -5 and 5 over 800 ms, and other markers get a repeating 800 ms scale pulse. The
     * animation is added to viewRef, which must already exist, and then started.
     */
    private fun showAnimation() {
        if (showAnimation){
            if (marker is MarkerWrapper) {
                marker?.addAnimations(viewRef!!, IAnimationBuilder.builder()
                    .rotate(-5f,5f, Animation.REVERSE, duration = 800, interpolator = AccelerateDecelerateInterpolator())
                )
            } else {
                marker?.addAnimations(viewRef!!, IAnimationBuilder.builder()
                    .scale(1.05f, 1f,.95f,1f, Animation.REVERSE, Animation.INFINITE,800))
            }
            marker?.startAnimation()
        }
    }

    /**
     * Synchronized so that two renders cannot interleave their reads and writes of lastUpdateModel
     * and the cached views.
     */
    @Synchronized
    private fun updateUI(view: View) {
        // An equal model means nothing visible changed. Returning here also leaves lastUpdateModel
        // untouched.
        if (markerModel == lastUpdateModel) {
            LocationMaps.log("updateUI same model, skip")
            return
        } else {
            // The border depends only on sex, so it is reloaded only when sex differs from the
            // last render (for example Male to Female) or on the first render. If nearResource has
            // no URL, the old border stays.
            if (markerModel.sex != lastUpdateModel?.sex) {
                val borderUrl = nearResource.borderUrl(markerModel.sex)
                if (borderUrl != null) {
                    LocationMaps.log("updateUI load border $borderUrl")
                    loadImageAsync(borderUrl, view.findViewWithTag<View>("border") as ImageView)
                }
            }

            // The views are looked up on each render before updateTopInfo, which needs them.
            // updateTopInfo runs while lastUpdateModel still holds the previous model, so it can
            // detect a moveState change.
            stLayer = view.findViewById(R.id.stateLayer)
            stateImgView = view.findViewById(R.id.iv_move_state)
            updateTopInfo()

            LocationMaps.log("updateUI check avatar: ${markerModel.avatar},last: ${lastUpdateModel?.avatar}, paired: ${markerModel.isPaired},last: ${lastUpdateModel?.isPaired}   ")
            // The avatar is reloaded when its URL or the paired flag changed, or on the first
            // render.
            if (markerModel.avatar != lastUpdateModel?.avatar
                || lastUpdateModel == null
                || markerModel.isPaired != lastUpdateModel!!.isPaired
            ) {
                var avatar = markerModel.avatar
                // Unpaired people show the default avatar URL instead of their own. For example,
                // isPaired false with any avatar value gives defaultAvatarUrl().
                if (!markerModel.isPaired) {
                    avatar = nearResource.defaultAvatarUrl()
                }
                LocationMaps.log("updateUI start load avatar $avatar")
                // A null URL becomes an empty string. The error drawable is picked by sex, and any
                // sex other than Female gets the male image.
                loadImageAsync(avatar ?: "", view.findViewWithTag<View>("avatar") as ImageView) {
                    this.scale(Scale.FILL)
                    this.placeholder(R.drawable.place_holder)
                    this.error(when (markerModel.sex) {
                        Sex.Male -> R.drawable.xxtxy_ntx_img
                        Sex.Female -> R.drawable.tx_girl_img
                        else -> R.drawable.xxtxy_ntx_img
                    })
                }
            }
        }

        // Stores a copy, so the next call compares against the values drawn now.
        lastUpdateModel = markerModel.copy()
    }

    override fun bindingView(view: View) {
        updateUI(view)
    }

    /**
     * Friends get zIndex 1000 and others get 500, so friend avatars are drawn above non-friend
     * ones where they overlap.
     */
    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .latLng(markLocation)
            .iconsView(buildIconView())
            .zIndex(if(markerModel.isFriend) 1000f else 500f)
            .build()
    }


    /**
     * True only for a friend who is logged in and online, with no GPS error or weak signal,
     * gpsState 2 and background permission. Any single failing condition hides the stay badge.
     */
    fun canShowStayState():Boolean{
        return markerModel.isFriend
                && !markerModel.isLogout
                && !markerModel.isFriendOffline
                && !markerModel.isFriendRuntimeOffline
                && !markerModel.isGpsError
                && !markerModel.isGpsWeak
                && markerModel.gpsState == 2
                && markerModel.backgroundPermission

    }

    override fun getLayoutRes(): Int {
        return R.layout.map_marker_avatar
    }

    /**
     * Uses the underlying marker id, or an empty string while there is no marker.
     */
    override fun getTag(): String {
        return marker?.id.orEmpty()
    }

    /**
     * Requests a rebuild when there is no saved bundle or when any compared field differs from
     * what onSaveState stored. For example, gpsState saved as 1 and now 2 returns true.
     */
    override fun needUpdateView(bundle: Bundle?): Boolean {
        return markerModel.let {
            bundle == null || it.avatar != bundle.getString("avatar") ||
                    it.sex.name != bundle.getString("sex") ||
                    it.isPaired != bundle.getBoolean("paired") ||
                    it.state != bundle.getString("state") ||
                    it.gpsRadius != bundle.getString("gpsRadius") ||
                    it.isGpsError != bundle.getBoolean("gpsError") ||
                    it.isLogout != bundle.getBoolean("friendLogout") ||
                    it.gpsState != bundle.getInt("gpsState") ||
                    it.isFriendRuntimeOffline != bundle.getBoolean("friendRuntimeOffline")
        }
    }

    /**
     * Saves the model to the bundle after the base creation step, so later needUpdateView calls
     * compare against the state just drawn. It then starts the animation.
     */
    override fun onMarkerCreated() {
        super.onMarkerCreated()
        this.onSaveState(bundle)
        showAnimation()
    }


    /**
     * The adapter is cleared first, so non-friends end up with no info window adapter. For
     * friends, the first matching check wins, in this order: logout, offline, runtime offline,
     * location service off, gpsState not 2, accuracy off, background permission off, then GPS
     * error.
     */
    override fun update() {
        map.setInfoWindowAdapter(null)
        super.update()
        marker?.setPosition(markLocation)
        markerModel.let { model ->
            if (model.isFriend) {

                // Refreshes the stay badge from the current model. It has no effect until
                // bindingView has run and found the badge views.
                updateTopInfo()

                if (model.isLogout) {
                    map.setInfoWindowAdapter(AvatarInfoWindowAdapter(context, AvatarInfoWindowType.LOGOUT))
                    marker?.showInfoWindow()
                } else if (markerModel.isFriendOffline) {
                    map.setInfoWindowAdapter(AvatarInfoWindowAdapter(context, AvatarInfoWindowType.OFFLINE))
                    marker?.showInfoWindow()
                } else if (markerModel.isFriendRuntimeOffline) {
                    map.setInfoWindowAdapter(
                        AvatarInfoWindowAdapter(
                            context,
                            AvatarInfoWindowType.RUNTIME_OFFLINE
                        )
                    )
                    marker?.showInfoWindow()
                } else if (!model.isFriendLocationService) {
                    map.setInfoWindowAdapter(
                        AvatarInfoWindowAdapter(
                            context,
                            AvatarInfoWindowType.LOCATION_SERVICE,
                            0.0
                        )
                    )
                    marker?.showInfoWindow()
                } else if (markerModel.gpsState != 2){
                    if (markerModel.gpsState == 1){
                        map.setInfoWindowAdapter(
                            AvatarInfoWindowAdapter(
                                context,
                                AvatarInfoWindowType.REAL_TIME_LOCATION
                            )
                        )
                    }else{
                        map.setInfoWindowAdapter(
                            AvatarInfoWindowAdapter(
                                context,
                                AvatarInfoWindowType.LOCATION
                            )
                        )
                    }
                    marker?.showInfoWindow()
                }
                else if (!model.isFriendLocationAccuracy) {
                    map.setInfoWindowAdapter(
                        AvatarInfoWindowAdapter(
                            context,
                            AvatarInfoWindowType.LOCATION_ACCURACY,
                            0.0
                        )
                    )
                    marker?.showInfoWindow()
                } else if (markerModel.backgroundPermission.not()) {
                    map.setInfoWindowAdapter(AvatarInfoWindowAdapter(context, AvatarInfoWindowType.BACKGROUND))
                    marker?.showInfoWindow()
                }
                else {
                    if (model.isGpsError) {
                        map.setInfoWindowAdapter(AvatarInfoWindowAdapter(context, AvatarInfoWindowType.NO_LOCATION))
                        marker?.showInfoWindow()
                    }else{
                        // Every check passed and there is no GPS error, so no window is shown.
                        map.setInfoWindowAdapter(null)
                        marker?.hideInfoWindow()
                    }
                }
            }
        }
    }


    /**
     * Hides the badge whenever canShowStayState fails. Otherwise it shows the stay text and
     * reloads the state icon only when moveState differs from the last rendered model.
     */
    fun updateTopInfo(){
        val m = markerModel
        stLayer?.let {
            if (!canShowStayState()){
                it.visibility = View.GONE
                return@let
            }
            //静止时长
            it.findViewWithTag<TextView>("text")
                .text = m.stayState
            it.visibility = View.VISIBLE

            if (m.moveState.equals(lastUpdateModel?.moveState)){
                return@let
            }
            val url = nearResource.stateIconUrl(m.moveState)
            stateImgView?.apply {
                // The icon shows only when nearResource has a URL for this moveState and the stay
                // text contains "km". Otherwise it is hidden.
                if (url != null && m.stayState?.contains("km") == true){
                    loadImageAsync(url, this)
                    visibility = View.VISIBLE
                }else{
                    visibility = View.GONE
                }
            }
            it.visibility = View.VISIBLE
        }
    }
}
