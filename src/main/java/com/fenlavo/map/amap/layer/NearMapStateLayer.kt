/*
 * Keeps a keyed state table for the user and a paired friend, filled from Flutter method-channel
 * commands, and draws it on the map as avatar markers. layerCalled dispatches each command; a
 * state update writes entries into propertyValues and then posts handleMapStateUpdate to the main
 * thread. That method waits for the map to load and measures the user–friend distance. It then
 * shows either one combined TogetherMarkerManager or separate NearUserMarker objects for the user
 * and the friend. The computed properties re-read the table on each access, and most friend
 * getters yield null, empty or a default while unpaired.
 */
package com.fenlavo.map.amap.layer

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.bridge.LocationMaps
import app.bridge.LocationMaps.bundleToMap
import com.fenlavo.map.amap.group.NearStateKey
import com.fenlavo.map.amap.layer.marker.NearUserMarker
import com.fenlavo.map.amap.layer.marker.TogetherMarkerManager
import com.fenlavo.map.amap.models.Sex
import com.fenlavo.map.amap.models.oppositeSex
import com.fenlavo.map.amap.models.toSex
import app.convert.asBoolean
import app.convert.asInteger
import app.convert.asString
import io.flutter.plugin.common.MethodChannel
import map.model.AvatarMarkerModel
import resource.NearResource
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsOverlay
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer
import top.brimetor.cf_mapview.refactor.utils.CFMapUtils

/**
 * Map layer registered under its simple class name; layerWillRemove does nothing, so markers are
 * removed only by the remove helpers below.
 */
class NearMapStateLayer : CFBaseMapLayer() {

    /**
     * Command names the Flutter side sends; getMethodsList advertises them and layerCalled matches
     * on the same strings.
     */
    companion object {
        const val UPDATE_ANIMATE = "update:animate"
        const val LOCATE_MODEL = "basic:locate_model"
        const val START_MOCK_TRACK = "basic:start_mock_track"
        const val STATE_UPDATE = "state:update"
    }

    /**
     * Single store for all incoming state, keyed by NearStateKey; putValue drops a key instead of
     * storing null, so an absent key and a null value look the same to getValue.
     */
    private val propertyValues: MutableMap<NearStateKey, Any?> by lazy { mutableMapOf() }

    // 单独的用户和朋友信息，以及用来渲染的显示marker
    private var userMarker: NearUserMarker?  = null
    /**
     * Both fields are set back to null whenever the combined marker is shown, so they are non-null
     * only in separate-marker mode.
     */
    private var friendMarker: NearUserMarker? = null

    /**
     * Bound to the main looper, so marker work runs on the UI thread however the channel call
     * arrives; it also drives the one-second retry in handleMapStateUpdate.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Assigned in layerDidAdd and passed to every NearUserMarker, so layerDidAdd must run before
     * the first separate marker is built.
     */
    private lateinit var nearResource: NearResource

    /**
     * Gates nearly every friend getter below, and together with distance and mocking decides the
     * render mode.
     */
    val paired: Boolean get() = getValue(NearStateKey.Paired).asBoolean()

    private val userSex: Sex get() = getValue(NearStateKey.UserSex).toSex()

    private val userAvatar get() = getValue(NearStateKey.UserAvatar).asString()

    /**
     * Uses the stored map when present, otherwise falls back to the device's last passive fix, so
     * a user marker can appear before any location is sent.
     */
    private val userLocation: CFMapLocation? get() {
        val v = getValue(NearStateKey.UserLocation)
        @Suppress("UNCHECKED_CAST")
        if (v is Map<*, *>) return CFMapLocation.locationWith(v as Map<String, Any>)
        return this.lastKnowLocation()
    }

    private val userGpsState: Int? get() = getValue(NearStateKey.UserGpsState).asInteger()

    /**
     * Defaults to 1 when missing or not an integer; passed to the marker as its move animation
     * time.
     */
    private val userLocationPreTime: Int
        get() {
            return getValue(NearStateKey.UserLocationPreTime).asInteger() ?: 1
        }

    private val userGpsWeak: Boolean get() = getValue(NearStateKey.UserGpsWeak).asBoolean()

    private val userGpsRadius: String? get() = getValue(NearStateKey.UserGpsRadius).asString()


    private val friendLocationPreTime: Int
        get() {
            return getValue(NearStateKey.FriendLocationPreTime).asInteger() ?: 1
        }

    /**
     * Null while unpaired, which also rules out the combined marker because closeEnough needs both
     * locations.
     */
    private val friendLocation: CFMapLocation? get() {
        if (!paired) return null
        val v = getValue(NearStateKey.FriendLocation)
        @Suppress("UNCHECKED_CAST")
        if(v is Map<*, *>) return CFMapLocation.locationWith(v as Map<String, Any>)
        return null
    }

    /**
     * While unpaired the friend is given the sex opposite to the user's, so a friend marker model
     * still gets a sex value.
     */
    private val friendSex: Sex get() {
        if (!paired) {
            return this.userSex.oppositeSex()
        }
        return getValue(NearStateKey.FriendSex).toSex()
    }

    private val friendAvatar: String? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendAvatar).asString()
    }

    private val friendBackgroundPermission: Boolean get() = getValue(NearStateKey.FriendBackgroundPermission).asBoolean()

    private val friendPowerSaveMode: Boolean get() = getValue(NearStateKey.FriendSavePower) as Boolean? ?: false

    private val friendRuntimeOffline: Boolean? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendRuntimeOffline).asBoolean()
    }

    private val friendLocationService: Boolean? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendLocationService).asBoolean()
    }

    private val friendOffline: Boolean? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendOffline).asBoolean()
    }

    private val friendLocationAccuracy: Boolean? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendLocationFullAccuracy).asBoolean()
    }

    private val friendState: String? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendState).asString()
    }

    /**
     * Reads the FriendLastUpdate entry; gives an empty string, not null, when unpaired or missing,
     * because the marker model stores a non-null stayState.
     */
    private val friendStayState: String get() {
       if (!paired) return ""
       return getValue(NearStateKey.FriendLastUpdate).asString() ?: ""
    }

    /**
     * The value -2 is mapped to null, so 57 stays 57 while -2 reaches the marker as no battery
     * value.
     */
    private val friendBattery: Int? get() {
        if (!paired) return null
        val battery = getValue(NearStateKey.FriendBattery).asInteger()
        if (battery == -2) return null
        return battery
    }

    private val friendGpsRadius: String? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendGpsRadius).asString()
    }

    private val friendGpsState: Int? get() {
        if (!paired) return null
        return getValue(NearStateKey.FriendGpsState).asInteger()
    }

    private val friendUsingPhone: Boolean?
        get() {
            if (!paired) return null
            return getValue(NearStateKey.FriendUsingPhone).asBoolean()
        }

    private val friendMoveState: Int?
        get() {
            if (!paired) return null
            return getValue(NearStateKey.FriendMoveState).asInteger()
        }

    /**
     * Unlike its neighbours this getter ignores paired and returns the stored flag, or false.
     */
    private val friendGpsWeak: Boolean
        get() {
            return getValue(NearStateKey.FriendGpsWeak).asBoolean()
        }

    private val friendGpsError: Boolean?
        get() {
            if (!paired) return null
            return getValue(NearStateKey.FriendGpsError).asBoolean()
        }

    private val friendLogout: Boolean?
        get() {
            if (!paired) return null
            return getValue(NearStateKey.FriendLogout).asBoolean()
        }

    /**
     * Null while unpaired; each caller turns null into true, so markers built while unpaired get
     * animation on.
     */
    private val showAnimation: Boolean? get() {
        if (!paired) return null
        return getValue(NearStateKey.ShowAnimation).asBoolean()
    }

    /**
     * After each handleMapStateUpdate either this is set or the separate markers are, never both.
     */
    private var togetherMarker: TogetherMarkerManager? = null
    /**
     * Set by START_MOCK_TRACK; blocks the combined marker and becomes the markers' isFollow flag.
     */
    private var isTrackMocking: Boolean = false

    override fun getLayerKey(): String {
        return NearMapStateLayer::class.java.simpleName
    }

    override fun getMethodsList(): List<String> {
        return listOf(
            STATE_UPDATE,
            START_MOCK_TRACK,
            LOCATE_MODEL,
            UPDATE_ANIMATE,
        )
    }

    /**
     * Returns false for every command and never answers result; unknown commands are ignored.
     */
    override fun layerCalled(cmd: String, args: Any?, result: MethodChannel.Result): Boolean {

        when(cmd) {
            UPDATE_ANIMATE -> updateAnimate(args)
            // Anything other than a Boolean true, including null, switches mocking off.
            START_MOCK_TRACK -> isTrackMocking = args is Boolean && args
            LOCATE_MODEL -> {
                // A non-String argument becomes an empty string, which falls into the friend
                // branch of locateModelSet.
                val srt = (args as? String).orEmpty()
                locateModelSet(srt)
            }
            STATE_UPDATE -> updateWith(args)
        }
        return false
    }

    /**
     * Builds the marker resources from the map view's options; the options may be null when the
     * controller or view is missing.
     */
    override fun layerDidAdd() {
        val ops = this.mapController?.mapView?.mapOptions()
        nearResource = NearResource(ops)
    }

    override fun layerWillRemove() {

    }

    /**
     * Animation markers are removed while the camera moves and rebuilt by refreshDelayed once it
     * stops.
     */
    override fun onCameraChange() {
        super.onCameraChange()
        userMarker?.removeLocationAnimMarker()
        friendMarker?.removeLocationAnimMarker()
    }

    override fun onCameraChangeFinish() {
        super.onCameraChangeFinish()
        userMarker?.refreshDelayed()
        friendMarker?.refreshDelayed()
    }

    /**
     * Forwards the overlay tag and its bundle as a map, and returns true for every overlay.
     */
    override fun onOverlayClick(overlay: CFAbsOverlay): Boolean {
        this.mapController?.notifyClickOverlay(mapOf("id" to overlay.getTag(), "extra" to overlay.bundle.bundleToMap()))
        return true
    }

    /**
     * Picks the event type from the overlay bundle: friendLogout wins; for a friend bundle
     * gpsState 2 gives backgroundRefresh without background permission and locError with it,
     * gpsState 1 gives locationRealtime, and any other value gives locationBasic. A missing or
     * non-friend bundle stays locError.
     */
    override fun onInfoWindowClick(overlay: CFAbsOverlay): Boolean {
        var type = "locError"
        val extra = overlay.bundle
        if (extra != null) {
            if (extra.getBoolean("friendLogout")) {
                type = "friendLogout"
            } else {
                Log.d("xxx", "onInfoWindowClick:friend:${extra.getBoolean("friend")}")
                if (extra.getBoolean("friend")) {
                    val gpsState = extra.getInt("gpsState")
                    type = if (gpsState == 2) {
                        if (!extra.getBoolean("backgroundPermission")) {
                            "backgroundRefresh"
                        } else if (extra.getBoolean("gpsError")) {
                            "locError"
                        } else {
                            "locError"
                        }
                    } else if (gpsState == 1) {
                        "locationRealtime"
                    } else {
                        "locationBasic"
                    }
                }
            }
        }
        this.mapController?.notifyClickInfoWindow(type)
        return true
    }

    /**
     * LocateMode.self centres on the combined marker, else on the user; LocateMode.both centres on
     * the combined marker, else fits user and friend; any other string centres on the friend, else
     * the combined marker. When the needed markers are null the camera does not move.
     */
    private fun locateModelSet(mode: String) {
        if (mode == "LocateMode.self") {
            if (togetherMarker != null) {
                newCameraPosition(
                    CFMapLocation(togetherMarker!!.getCenterLatLng()),
                )
            } else if (userMarker != null) {
                newCameraPosition(
                    userMarker!!.location,
                )
            }
        } else if (mode == "LocateMode.both") {
            if (togetherMarker != null) {
                newCameraPosition(
                    CFMapLocation(togetherMarker!!.getCenterLatLng()),
                )
            } else if (userMarker != null && friendMarker != null) {
                newLatLngBounds(
                    userMarker!!.location,
                    friendMarker!!.location
                )
            }
        } else {
            if (friendMarker != null) {
                newCameraPosition(
                    friendMarker!!.location,
                )
            } else if (togetherMarker != null) {
                newCameraPosition(
                    CFMapLocation(togetherMarker!!.getCenterLatLng()),
                )
            }
        }

    }

    /**
     * Animated move to zoom 18 on the given location.
     */
    private fun newCameraPosition(pos: CFMapLocation) = this.mapController?.mapView?.toCenter(true, 18f, pos)

    /**
     * Padding is 20% of the smaller screen side, e.g. 1080×2340 gives min(216, 468) = 216; without
     * display metrics it is 0.
     */
    private fun newLatLngBounds(n: CFMapLocation, s: CFMapLocation) {
        val displayMetrics = this.mapController?.context?.resources?.displayMetrics
        val paddingX = ((displayMetrics?.widthPixels ?: 0) * 0.2).toInt()
        val paddingY = ((displayMetrics?.heightPixels ?: 0) * 0.2).toInt()
        this.mapController?.mapView?.toCenterBounds(true, listOf(n, s), kotlin.math.min(paddingX, paddingY), 0);
    }

    /**
     * runCatching turns any failure, such as a missing location permission or a null controller
     * reaching the cast, into null.
     */
    private fun lastKnowLocation(): CFMapLocation? = runCatching {
        val locationManager = this.mapController?.context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val loc = locationManager.getLastKnownLocation("passive")
        loc?.run { CFMapLocation.location(latitude, longitude) }
    }.getOrNull()

    /**
     * Keys are integer indices mapped through NearStateKey.findByIndex, and non-integer keys
     * become index 0. A null value deletes its key. A non-map or empty map changes nothing and
     * schedules no redraw; otherwise one redraw is posted after all entries are stored.
     */
    private fun updateWith(args: Any?) {
        LocationMaps.log("updateWith:args: $args")
        if (args is Map<*, *> && args.isNotEmpty()) {
            args.forEach { entry ->
                val key = entry.key.asInteger() ?: 0
                putValue(NearStateKey.findByIndex(key), entry.value)
            }
            handler.post {
                handleMapStateUpdate()
            }

        }
    }

    /**
     * The animation flag is only passed to marker constructors, so all markers are removed and
     * rebuilt for the new value to take effect.
     */
    private fun updateAnimate(args: Any?) {
        if(args !is Boolean) return
        putValue(NearStateKey.ShowAnimation, args)
        handler.post {
            removeNormalMarkers()
            removeTogetherMarker()
            handleMapStateUpdate()
        }
    }

    /**
     * Decides the render mode from current state and updates or removes markers to match.
     */
    private fun handleMapStateUpdate() {
        // Retry later while the map is not loaded yet
        if (!this.isMapLoaded && this.mapController?.mapView?.isAboardMap() == false) {
            handler.postDelayed({ handleMapStateUpdate() }, 1000L)
            return
        }
        // Stays false when a location is missing or the distance call throws, which leads to
        // separate markers.
        var closeEnough = false
        try {
            if (userLocation != null && friendLocation != null) {
                // Threshold of 200 in whatever unit calculateLineDistance returns.
                closeEnough = CFMapUtils.calculateLineDistance(
                    userLocation!!.latLng,
                    friendLocation!!.latLng
                ) < 200
            }
        } catch (e: Exception) {
            LocationMaps.log("updateWith:handleMapStateUpdate,calculateLineDistance error: $e")
        }
        LocationMaps.log(
            "updateWith:handleMapStateUpdate,closeEnough: $closeEnough, paired: $paired, isTrackMocking: $isTrackMocking"
        )
        // The combined marker needs proximity, pairing and no mock tracking; every other case
        // clears it and draws the markers separately.
        if (closeEnough && paired && !isTrackMocking) {
            removeNormalMarkers()
            handleTogetherMarker()
        } else {
            removeTogetherMarker()
            handleUserMarker()
            handleFriendMarker()
            fitScaleWithPairState()
        }
    }

    /**
     * Returns when paired or without a user location; while unpaired the friend location getter
     * yields null, so it centres on the user at zoom 18 without animation.
     */
    private fun fitScaleWithPairState() {
        if (userLocation == null || paired) {
            return
        }
        val list = mutableListOf<CFMapLocation>()
        list.add(userLocation!!)
        if (friendLocation != null) {
            list.add(friendLocation!!)
        }
        if (list.size > 1) {
            this.mapController?.mapView?.toCenterBounds(false, list, 0, 0)
        } else {
            this.mapController?.mapView?.toCenter(false, 18f, userLocation!!)
        }
    }

    private fun removeTogetherMarker() {
        this.togetherMarker?.removeMarkers()
        this.togetherMarker = null
    }

    /**
     * Builds the combined marker once with the full state, then pushes the changing fields through
     * setters on every call. Avatars, sexes, pairing and animation are fixed at construction.
     * friendLocation is non-null here because closeEnough required it.
     */
    private fun handleTogetherMarker() {
        val currentUserLocation = userLocation
        if (currentUserLocation != null) {
            if (togetherMarker == null) {
                togetherMarker = TogetherMarkerManager(
                    this.mapController!!.context,
                    this.mapController!!.mapView,
                    this,
                    400f,
                    currentUserLocation,
                    friendLocation!!,
                    userAvatar,
                    friendAvatar,
                    userSex,
                    friendSex,
                    paired,
                    friendGpsError == true,
                    friendLogout == true,
                    friendOffline == true,
                    friendRuntimeOffline == true,
                    friendBackgroundPermission,
                    friendLocationService == true,
                    friendLocationAccuracy == true,
                    friendGpsState ?: 0,
                    userGpsState ?: 0,
                    showAnimation ?: true,
                )
            }

            togetherMarker?.apply {
                setLocation(currentUserLocation)
                setFriendLocation(this@NearMapStateLayer.friendLocation!!)
                setGpsError(friendGpsError == true)
                setFriendLogout(this@NearMapStateLayer.friendLogout == true)
                setFriendGpsState(this@NearMapStateLayer.friendGpsState ?: 0)
                setFriendBackground(friendBackgroundPermission)
                setGpsState(userGpsState ?: 0)
                setFriendOffline(this@NearMapStateLayer.friendOffline == true)
                setFriendRuntimeOffline(this@NearMapStateLayer.friendRuntimeOffline == true)
                setFriendLocationService(this@NearMapStateLayer.friendLocationService == true)
                setFriendLocationAccuracy(this@NearMapStateLayer.friendLocationAccuracy == true)
            }
            // Applies the values set above in one pass.
            togetherMarker?.updateAll()
        }
    }

    /**
     * Clears both separate markers so the combined marker can take their place.
     */
    private fun removeNormalMarkers() {
        userMarker?.removeAllMarkers()
        userMarker = null
        friendMarker?.removeAllMarkers()
        friendMarker = null
    }

    /**
     * Keeps any existing user marker untouched when there is no location. It is built once, and
     * later calls copy only the changing fields; pairing and the animation flag are fixed at
     * construction.
     */
    private fun handleUserMarker() {
        LocationMaps.log("handleUserMarker userLocation:${userLocation?.latitude()},${userLocation?.longitude()}")
        val currentLocation = userLocation ?: return
        if (userMarker == null) {
            userMarker = NearUserMarker(
                this.mapController!!.context,
                this.mapController!!.mapView,
                nearResource,
                this,
                300f,
                currentLocation,
                isFollow = isTrackMocking,
                moveAnimationTime = userLocationPreTime,
                userModel = AvatarMarkerModel(
                    userSex,
                    userAvatar,
                    paired,
                    false,
                    null,
                    null,
                    null,
                    userGpsRadius,
                    userGpsState ?: 0,
                    userGpsWeak,
                    1,
                    false,
                    false,
                ),
                isShowAnimation = showAnimation ?: true,
                onMoveDone = { onAvatarMarkerMoveDone(true)}
            )
        }
        userMarker!!.apply {
            location = currentLocation
            userModel.avatar = userAvatar
            userModel.sex = userSex
            userModel.gpsState = userGpsState ?: 0
            userModel.gpsRadius = userGpsRadius
            userModel.gpsWeak = userGpsWeak
            isFollow = isTrackMocking
            moveAnimationTime = userLocationPreTime
        }
        // Redraws with the fields just assigned.
        userMarker!!.refreshMarkers()
    }

    /**
     * Tells the Flutter side a marker finished moving; isSelf is true for the user marker and
     * false for the friend's.
     */
    private fun onAvatarMarkerMoveDone(isSelf: Boolean) {
        this.mapController?.invokeMethod("event:onMarkerMoveDone", mapOf("isSelf" to isSelf))
    }

    /**
     * Drops the friend marker whenever the friend location is null, for example while unpaired.
     * Otherwise the marker is built once and each later call copies every friend field into its
     * model before redrawing.
     */
    private fun handleFriendMarker() {
        if (friendLocation == null) {
            friendMarker?.removeAllMarkers()
            friendMarker = null
            return
        }
        if (friendMarker == null) {
            friendMarker = NearUserMarker(
                this.mapController!!.context,
                this.mapController!!.mapView,
                nearResource,
                this,
                400f,
                friendLocation!!,
                isFollow = isTrackMocking,
                moveAnimationTime = friendLocationPreTime,
                userModel = AvatarMarkerModel(
                    friendSex,
                    friendAvatar,
                    paired,
                    true,
                    friendState,
                    friendStayState,
                    friendBattery,
                    friendGpsRadius,
                    friendGpsState ?: 0,
                    friendGpsWeak,
                    friendMoveState ?: 0,
                    friendGpsError == true,
                    friendLogout == true,
                    friendBackgroundPermission,
                    friendUsingPhone == true,
                    friendOffline == true,
                    friendRuntimeOffline == true,
                    friendLocationService == true,
                    friendLocationAccuracy == true
                ),
                isShowAnimation = showAnimation ?: true,
                onMoveDone = { onAvatarMarkerMoveDone(false)}
            )
        }
        friendMarker!!.apply {
            location = friendLocation!!
            userModel.avatar = friendAvatar
            userModel.sex = friendSex
            userModel.battery = friendBattery
            userModel.state = friendState
            userModel.gpsState = friendGpsState ?: 0
            userModel.gpsRadius = friendGpsRadius
            userModel.paired = paired
            userModel.stayState = friendStayState
            userModel.gpsWeak = friendGpsWeak
            userModel.moveState = friendMoveState ?: 0
            userModel.usingPhone = friendUsingPhone == true
            userModel.gpsError = friendGpsError == true
            userModel.isLogout = friendLogout == true
            userModel.backgroundPermission = friendBackgroundPermission
            userModel.friendOffline = friendOffline == true
            userModel.friendRuntimeOffline = friendRuntimeOffline == true
            userModel.friendLocationService = friendLocationService == true
            userModel.friendLocationAccuracy = friendLocationAccuracy == true
            moveAnimationTime = friendLocationPreTime
            isFollow = isTrackMocking
        }
        friendMarker!!.refreshMarkers()
    }

    /**
     * Null deletes the key, keeping the table free of null entries.
     */
    private fun putValue(key: NearStateKey, value: Any?) {
        if (value == null) {
            propertyValues.remove(key)
        } else {
            propertyValues[key] = value
        }
    }

    /**
     * Public read access to the state table; every computed property above goes through it.
     */
    fun getValue(key: NearStateKey): Any? {
        return propertyValues[key]
    }
}
