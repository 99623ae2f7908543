/*
 * Draws one person's avatar marker during a shared "together" view, placed at the midpoint between
 * this person's location and the friend's location. bindingView fills the inflated layout with a
 * sex-based border and the avatar image, and keeps the small corner badge view. onMarkerCreated
 * records the current status fields in the inherited bundle, and needUpdateView later compares
 * live fields against that record to decide whether a redraw is needed. update re-anchors and
 * moves the marker, then picks at most one status info window from a chain of flags. An optional
 * looping rotation swings the self and friend avatars in opposite directions.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import coil.size.Scale
import app.map.avatar.AvatarInfoWindowAdapter
import app.util.MapZoomHelper
import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.layer.infowindow.AvatarInfoWindowType
import com.fenlavo.map.amap.models.Sex
import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class TogetherAvatarMarkerV2 constructor(
    val context: Context,
    location: CFMapLocation,
    val map: IMapView,
    var friendLocation: CFMapLocation,
    var self: Boolean,
    var sex: Sex,
    var avatar: String?,
    var paired: Boolean = false,
    var state: String = "",
    var gpsError: Boolean = false,
    var isFriendLogout: Boolean = false,
    var isFriendOffline: Boolean = false,
    var isFriendRuntimeOffline: Boolean = false,
    var friendLocationService: Boolean = false,
    var friendLocationAccuracy: Boolean = false,
    var isBackgroundPermission: Boolean = false,
    var zIndex: Float = 300f,
    var showAnimation: Boolean = true,
    var gpsState: Int
) : CFAbsMarker(context, location) {

    /**
     * The self and friend markers sit at the same midpoint, so they get mirrored horizontal
     * anchors (0.4 and 0.6), and which side gets which flips with isAboardMap(); the vertical
     * anchor is always 1f.
     */
    private val anchorX = if (map.isAboardMap()) {
        if (self) 0.4f else 0.6f
    } else {
        if (!self) 0.4f else 0.6f
    }

    override fun getLayoutRes(): Int = R.layout.map_marker_together_avatar

    private lateinit var rightBottomView: ImageView

    override fun getTag(): String = TogetherAvatarMarkerV2::class.java.simpleName

    /**
     * A sex value of 1 picks the female border and anything else the male one, while the fallback
     * image on load failure switches on the Sex enum with a neutral image for other values. A null
     * avatar is passed to the loader as an empty string.
     */
    override fun bindingView(view: View) {
        view.findViewWithTag<ImageView>("border").setImageResource(
            if (sex.value == 1) {
                R.drawable.avatar_border_female
            } else {
                R.drawable.avatar_border_male
            }
        )
        loadImageAsync(avatar ?: "", view.findViewWithTag<ImageView>("avatar")) {
            scale(Scale.FILL)
            placeholder(R.drawable.place_holder)
            error(
                when (sex) {
                    Sex.Male -> R.drawable.xxtxy_ntx_img
                    Sex.Female -> R.drawable.tx_girl_img
                    else -> R.drawable.tx_bm_img
                }
            )
        }
        // The badge view kept here is shown or hidden by update.
        rightBottomView = view.findViewWithTag("image")
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .latLng(getMarkLocation())
            .anchor(Pair(anchorX, 1f))
            .iconsView(buildIconView())
            .zIndex(zIndex + (if (self) 100 else 700))
            .build()
    }

    /**
     * A null bundle always forces a redraw; otherwise only changes to avatar, gpsError, logout or
     * runtime-offline trigger one. A change in paired, state or gpsState alone returns false even
     * though onSaveState stores them.
     */
    override fun needUpdateView(bundle: Bundle?): Boolean {
        return bundle == null ||
                avatar != bundle.getString("avatar") ||
                gpsError != bundle.getBoolean("gpsError") ||
                isFriendLogout != bundle.getBoolean("friendLogout") ||
                isFriendRuntimeOffline != bundle.getBoolean("friendRuntimeOffline")
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        // Saving here fixes the creation-time values that needUpdateView compares against later.
        onSaveState(bundle)
        if (showAnimation) {
            startTogetherAnimation()
        }
    }

    private fun getMarkLocation(): CFLatLng {
        // Both markers of a pair compute the same point, which is why anchorX must differ between
        // them.
        return MapZoomHelper.midpoint(location.latLng, friendLocation.latLng)
    }

    override fun update() {
        super.update()
        // The adapter is cleared first so a window from a previous status is not reused when no
        // branch below sets a new one.
        map.setInfoWindowAdapter(null)
        marker?.setAnchor(anchorX, 1f)
        marker?.setPosition(getMarkLocation())
        when {
            // Logout is checked first and is the only status that applies to self too; the
            // friend-only offline and runtime-offline cases follow in that order, and each of
            // these three shows the logout badge.
            isFriendLogout -> {
                map.setInfoWindowAdapter(
                    AvatarInfoWindowAdapter(
                        context,
                        AvatarInfoWindowType.LOGOUT,
                        0.0
                    )
                )
                marker?.showInfoWindow()
                if (::rightBottomView.isInitialized) {
                    rightBottomView.setImageResource(R.drawable.icon_marker_logout)
                    rightBottomView.visibility = View.VISIBLE
                }
            }
            !self && isFriendOffline -> {
                map.setInfoWindowAdapter(
                    AvatarInfoWindowAdapter(
                        context,
                        AvatarInfoWindowType.OFFLINE,
                        0.0
                    )
                )
                marker?.showInfoWindow()
                if (::rightBottomView.isInitialized) {
                    rightBottomView.setImageResource(R.drawable.icon_marker_logout)
                    rightBottomView.visibility = View.VISIBLE
                }
            }
            !self && isFriendRuntimeOffline -> {
                map.setInfoWindowAdapter(
                    AvatarInfoWindowAdapter(
                        context,
                        AvatarInfoWindowType.RUNTIME_OFFLINE,
                        0.0
                    )
                )
                marker?.showInfoWindow()
                if (::rightBottomView.isInitialized) {
                    rightBottomView.setImageResource(R.drawable.icon_marker_logout)
                    rightBottomView.visibility = View.VISIBLE
                }
            }
            else -> {
                // Hides a badge left over from an earlier update that hit one of the branches
                // above.
                rightBottomView.visibility = View.GONE
                when {
                    // A friend without location service is reported before any GPS-state checks.
                    !self && !friendLocationService -> {
                        map.setInfoWindowAdapter(
                            AvatarInfoWindowAdapter(
                                context,
                                AvatarInfoWindowType.LOCATION_SERVICE,
                                0.0
                            )
                        )
                        marker?.showInfoWindow()
                    }

                    (self || gpsState == 2) -> {
                        when {
                            // For a friend with gpsState 2, missing location accuracy is reported
                            // ahead of a GPS error.
                            !self && !friendLocationAccuracy -> {
                                map.setInfoWindowAdapter(
                                    AvatarInfoWindowAdapter(
                                        context,
                                        AvatarInfoWindowType.LOCATION_ACCURACY,
                                        0.0
                                    )
                                )
                                marker?.showInfoWindow()
                            }
                            !self && gpsError -> {
                                map.setInfoWindowAdapter(
                                    AvatarInfoWindowAdapter(
                                        context,
                                        AvatarInfoWindowType.NO_LOCATION,
                                        0.0
                                    )
                                )
                                marker?.showInfoWindow()
                            }
                            else -> {
                                marker?.hideInfoWindow()
                            }
                        }
                    }
                    else -> {
                        // Reached only by a friend whose gpsState is not 2: a value of 1 gets the
                        // real-time window, and any other value gets the plain location window.
                        if (gpsState == 1) {
                            map.setInfoWindowAdapter(
                                AvatarInfoWindowAdapter(
                                    context,
                                    AvatarInfoWindowType.REAL_TIME_LOCATION
                                )
                            )
                        } else {
                            map.setInfoWindowAdapter(
                                AvatarInfoWindowAdapter(
                                    context,
                                    AvatarInfoWindowType.LOCATION,
                                    0.0
                                )
                            )
                        }
                        marker?.showInfoWindow()
                    }
                }
            }
        }
    }

    private fun startTogetherAnimation() {
        // Self swings between 15 and 39 degrees and the friend between 345 and 321, so the two
        // avatars tilt by 24 degrees in opposite directions over 800 ms with linear timing.
        val rotateFrom = if (self) {
            15f
        } else {
            345f
        }
        val rotateTo = if (self) {
            15f + 24f
        } else {
            345f - 24f
        }
        marker?.addAnimations(
            viewRef!!, IAnimationBuilder.builder()
                .rotate(rotateFrom, rotateTo, repeatMode = 2, duration = 800L, interpolator = LinearInterpolator())
        )
        marker?.startAnimation()
    }

    /**
     * Each write is skipped when the bundle is null. The key "friend" stores the inverse of self,
     * and the "gpsError", "friendLogout", "friendRuntimeOffline" and "avatar" keys must match the
     * names needUpdateView reads back.
     */
    private fun onSaveState(savedStateInstance: Bundle?) {
        savedStateInstance?.putString("avatar", avatar)
        savedStateInstance?.putString("type", "avatar")
        savedStateInstance?.putBoolean("paired", paired)
        savedStateInstance?.putBoolean("friend", !self)
        savedStateInstance?.putString("state", state)
        savedStateInstance?.putBoolean("gpsError", gpsError)
        savedStateInstance?.putBoolean("friendLogout", isFriendLogout)
        savedStateInstance?.putBoolean("friendRuntimeOffline", isFriendRuntimeOffline)
        savedStateInstance?.putBoolean("backgroundPermission", isBackgroundPermission)
        savedStateInstance?.putInt("gpsState", gpsState)
    }
}
