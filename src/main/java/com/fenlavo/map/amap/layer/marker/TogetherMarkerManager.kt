/*
 * Keeps the shared map state for the user and one friend and turns it into four markers: an avatar
 * marker for each side, a small marker at the midpoint and, when showAnimation is true, the
 * animated info-window marker. The set methods only store values, and nothing on the map changes
 * until updateAll. updateAll computes the midpoint, creates any missing marker, pushes the stored
 * state into each one and then calls update on them. removeMarkers takes all four off the map and
 * drops them, so the next updateAll builds fresh ones.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import app.util.MapZoomHelper
import com.fenlavo.map.amap.models.Sex
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer

class TogetherMarkerManager(
    private val context: Context,
    map: IMapView,
    layer: CFBaseMapLayer,
    private val zIndex: Float,
    location: CFMapLocation,
    friendLocation: CFMapLocation,
    avatar: String?,
    avatarFriend: String?,
    userSex: Sex,
    friendSex: Sex,
    paired: Boolean,
    gpsError: Boolean,
    isFriendLogout: Boolean,
    isFriendOffline: Boolean,
    isFriendRuntimeOffline: Boolean,
    isFriendBackground: Boolean,
    friendLocationService: Boolean,
    friendLocationAccuracy: Boolean,
    friendGpsState: Int,
    gpsState: Int,
    showAnimation: Boolean
) {

    private val mapView: IMapView = map
    private val mapLayer: CFBaseMapLayer = layer

    /**
     * All four markers are null until the first updateAll and again after removeMarkers. Each one
     * is created lazily by its refresh method.
     */
    private var selfAvatarMarker: TogetherAvatarMarkerV2? = null
    private var friendAvatarMarker: TogetherAvatarMarkerV2? = null

    private var littleGreenPointMarker: LittleGreenPointMarker? = null
    private var infoWindowMarker: TogetherInfoWindowMarkerV2? = null

    private var location: CFMapLocation = location
    private var friendLocation: CFMapLocation = friendLocation
    private var avatar: String? = avatar
    private var friendAvatar: String? = avatarFriend
    private var userSex: Sex = userSex
    private var friendSex: Sex = friendSex
    /**
     * paired and showAnimation have no setter, so they keep their constructor values for the
     * manager's lifetime.
     */
    private var paired: Boolean = paired
    private var gpsError: Boolean = gpsError
    private var friendLogout: Boolean = isFriendLogout
    private var friendOffline: Boolean = isFriendOffline
    private var friendRuntimeOffline: Boolean = isFriendRuntimeOffline
    private var friendBackground: Boolean = isFriendBackground
    private var friendLocationService: Boolean = friendLocationService
    private var friendLocationAccuracy: Boolean = friendLocationAccuracy
    private var friendGpsState: Int = friendGpsState
    private var gpsState: Int = gpsState

    private var showAnimation: Boolean = showAnimation
    /**
     * Written only by updateAll. Before the first call, getCenterLatLng returns this construction
     * value.
     */
    private var centerLatLng: CFLatLng = CFLatLng(0.0, 0.0)

    /**
     * Like every setter here, this only stores the value, and updateAll must run before the map
     * shows it.
     */
    fun setFriendBackground(friendBackground: Boolean) {
        this.friendBackground = friendBackground
    }

    fun setFriendGpsState(friendGpsState: Int) {
        this.friendGpsState = friendGpsState
    }

    fun setFriendLocation(friendLocation: CFMapLocation) {
        this.friendLocation = friendLocation
    }

    fun setFriendLocationAccuracy(friendLocationAccuracy: Boolean) {
        this.friendLocationAccuracy = friendLocationAccuracy
    }

    fun setFriendLocationService(friendLocationService: Boolean) {
        this.friendLocationService = friendLocationService
    }

    fun setFriendLogout(friendLogout: Boolean) {
        this.friendLogout = friendLogout
    }

    fun setFriendOffline(friendOffline: Boolean) {
        this.friendOffline = friendOffline
    }

    fun setFriendRuntimeOffline(friendRuntimeOffline: Boolean) {
        this.friendRuntimeOffline = friendRuntimeOffline
    }

    fun setGpsError(gpsError: Boolean) {
        this.gpsError = gpsError
    }

    fun setGpsState(gpsState: Int) {
        this.gpsState = gpsState
    }

    fun setLocation(location: CFMapLocation) {
        this.location = location
    }

    // 创建或复用头像标记，并按自己/对方刷新其状态
    private fun obtainAvatarMarker(avatarMarker: TogetherAvatarMarkerV2?, isSelf: Boolean, paired: Boolean): TogetherAvatarMarkerV2 {
        // A missing marker is constructed first. Arguments such as avatar "" and location are then
        // replaced by the assignments below, which run for new and reused markers alike. paired is
        // passed only here, so a reused marker keeps the value it was created with.
        val mAvatarMarker = avatarMarker ?: TogetherAvatarMarkerV2(
            context = context,
            location = location,
            map = mapView,
            friendLocation = friendLocation,
            self = isSelf,
            sex = if (isSelf) userSex else friendSex,
            avatar = "",
            paired = paired,
            gpsError = if (isSelf) false else gpsError,
            isFriendLogout = if (isSelf) false else friendLogout,
            isFriendOffline = friendOffline,
            isFriendRuntimeOffline = friendRuntimeOffline,
            friendLocationService = friendLocationService,
            friendLocationAccuracy = friendLocationAccuracy,
            isBackgroundPermission = friendBackground,
            showAnimation = showAnimation,
            gpsState = if (isSelf) gpsState else friendGpsState
        )
        // The two locations swap for the friend marker, so each avatar's location is its own
        // person. With isSelf false, location becomes the friend's location and friendLocation
        // becomes the user's location.
        mAvatarMarker.location = if (isSelf) location else friendLocation
        mAvatarMarker.friendLocation = if (isSelf) friendLocation else location
        mAvatarMarker.avatar = if (isSelf) avatar else friendAvatar
        // The self marker always gets the friend-only flags cleared to false and
        // isBackgroundPermission set to true, so friend status is never pushed onto the user's own
        // avatar.
        mAvatarMarker.gpsError = if (isSelf) false else gpsError
        mAvatarMarker.isFriendLogout = if (isSelf) false else friendLogout
        mAvatarMarker.isFriendOffline = if (isSelf) false else friendOffline
        mAvatarMarker.isFriendRuntimeOffline = if (isSelf) false else friendRuntimeOffline
        mAvatarMarker.friendLocationService = if (isSelf) false else friendLocationService
        mAvatarMarker.friendLocationAccuracy = if (isSelf) false else friendLocationAccuracy
        mAvatarMarker.isBackgroundPermission = if (isSelf) true else friendBackground
        mAvatarMarker.self = isSelf
        mAvatarMarker.gpsState = if (isSelf) gpsState else friendGpsState
        mAvatarMarker.sex = if (isSelf) userSex else friendSex
        // The layer is updated with the marker on every call, whether the marker is new or reused.
        mapLayer.updateLayer(mAvatarMarker)
        return mAvatarMarker
    }

    private fun refreshFriendAvatar() {
        friendAvatarMarker = obtainAvatarMarker(friendAvatarMarker, false, paired)
    }

    private fun refreshSelfAvatar() {
        selfAvatarMarker = obtainAvatarMarker(selfAvatarMarker, true, paired)
    }

    private fun refreshInfoWindow() {
        // With showAnimation false, nothing happens here, so no info window is created or moved.
        if (showAnimation) {
            if (null == infoWindowMarker) {
                infoWindowMarker = TogetherInfoWindowMarkerV2(
                    context = context,
                    location = location,
                    friendLocation = friendLocation,
                    gpsError = gpsError
                )
            }
            infoWindowMarker?.let {
                // Five below the manager's zIndex. This is skipped while marker is null.
                it.marker?.setZIndex(zIndex - 5)
                // The state is copied in before updateOverlay, so the overlay is drawn at the
                // midpoint of the current pair.
                it.location = location
                it.friendLocation = friendLocation
                it.gpsError = gpsError
                it.updateOverlay(mapView)
            }
        }
    }

    private fun refreshGreenPoint() {
        // The marker reads centerLatLng, so this must run after updateAll has recomputed it.
        // location is passed only when the marker is first built.
        if (null == littleGreenPointMarker) {
            littleGreenPointMarker = LittleGreenPointMarker(
                context = context,
                centerLatLng = centerLatLng,
                location = location
            )
        }
        littleGreenPointMarker?.let {
            it.centerLatLng = centerLatLng
            it.updateOverlay(mapView)
        }
    }

    fun getCenterLatLng(): CFLatLng {
        return centerLatLng
    }

    fun updateAll() {
        // Computed first because refreshGreenPoint reads centerLatLng.
        this.centerLatLng = MapZoomHelper.midpoint(location.latLng, friendLocation.latLng)

        refreshInfoWindow()
        refreshGreenPoint()
        refreshSelfAvatar()
        refreshFriendAvatar()

        // Once each refresh has pushed its state, update is called on the avatars and the info
        // window. The green point gets no update call here and relies on the updateOverlay in
        // refreshGreenPoint.
        selfAvatarMarker?.update()
        friendAvatarMarker?.update()
        infoWindowMarker?.update()
    }

    /**
     * Each marker is removed and its reference cleared, so a later updateAll creates every marker
     * again instead of reusing removed ones.
     */
    fun removeMarkers() {
        selfAvatarMarker?.remove()
        selfAvatarMarker = null
        friendAvatarMarker?.remove()
        friendAvatarMarker = null
        littleGreenPointMarker?.remove()
        littleGreenPointMarker = null
        infoWindowMarker?.remove()
        infoWindowMarker = null
    }

}
