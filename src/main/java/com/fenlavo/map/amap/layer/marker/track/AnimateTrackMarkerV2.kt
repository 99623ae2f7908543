/*
 * Draws a map marker for a tracked person: a sex-based avatar border, an avatar loaded by URL with
 * sex-specific fallbacks, a state text row, and a walking animation shown on a left or right image
 * view. bindingView fills the inflated layout once. After that, updateState is called repeatedly
 * to move the marker, pick the direction, show the next of 25 frames and re-render. mGifTime and
 * moveState persist between calls, so each moving updateState call advances the animation by one
 * frame.
 */
package com.fenlavo.map.amap.layer.marker.track

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.size.Scale
import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.models.Sex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class AnimateTrackMarkerV2(
    context: Context,
    location: CFMapLocation,
    var sex: Sex,
    var state: String = "",
    var avatar: String?
) : CFAbsMarker(context, location) {

    private var mLeftMoving: ImageView? = null
    private var mRightMoving: ImageView? = null
    private var moveState = LEFT_MOVING
    /**
     * Index of the next frame in mMovingGifList; it goes back to 0 once it reaches the list size
     * of 25.
     */
    internal var mGifTime = 0

    private val mMovingGifList = arrayListOf(
        R.drawable.track_animate_0,
        R.drawable.track_animate_1,
        R.drawable.track_animate_2,
        R.drawable.track_animate_3,
        R.drawable.track_animate_4,
        R.drawable.track_animate_5,
        R.drawable.track_animate_6,
        R.drawable.track_animate_7,
        R.drawable.track_animate_8,
        R.drawable.track_animate_9,
        R.drawable.track_animate_10,
        R.drawable.track_animate_11,
        R.drawable.track_animate_12,
        R.drawable.track_animate_13,
        R.drawable.track_animate_14,
        R.drawable.track_animate_15,
        R.drawable.track_animate_16,
        R.drawable.track_animate_17,
        R.drawable.track_animate_18,
        R.drawable.track_animate_19,
        R.drawable.track_animate_20,
        R.drawable.track_animate_21,
        R.drawable.track_animate_22,
        R.drawable.track_animate_23,
        R.drawable.track_animate_24
    )

    /**
     * Shows the frame at mGifTime on the view for the current direction, hides the other view,
     * then advances the counter. Dispatchers.Main.immediate applies the view changes at once when
     * already on the main thread, so they are in place before updateState re-renders.
     */
    private fun updateMovingGif() {
        val leftImg = viewRef?.findViewById<ImageView>(R.id.iv_animate_track_left_moving)
        val rightImg = viewRef?.findViewById<ImageView>(R.id.iv_animate_track_right_moving)
        // An out-of-range counter is reset to 0 and this call shows nothing; the next call starts
        // from frame 0.
        if (mGifTime >= mMovingGifList.size) {
            mGifTime = 0
            return
        }
        MainScope().launch(Dispatchers.Main.immediate) {
            when (moveState) {
                NOT_MOVING -> {
                    leftImg?.visibility = View.INVISIBLE
                    rightImg?.visibility = View.INVISIBLE
                    return@launch
                }
                // Left movement is drawn on the right-hand image view, and right movement on the
                // left one.
                LEFT_MOVING -> {
                    leftImg?.visibility = View.INVISIBLE
                    rightImg?.visibility = View.VISIBLE
                    rightImg?.setImageResource(mMovingGifList[mGifTime])
                }
                RIGHT_MOVING -> {
                    leftImg?.visibility = View.VISIBLE
                    rightImg?.visibility = View.INVISIBLE
                    leftImg?.setImageResource(mMovingGifList[mGifTime])
                }
                else -> {
                }
            }

            // Advance to the next animation frame, wrapping around at the end
            withContext(Dispatchers.Default) {
                mGifTime++
                if (mGifTime >= mMovingGifList.size) {
                    mGifTime = 0
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeText() {
        val timeText = viewRef?.findViewById<TextView>(R.id.tv_animate_track_time)
        val stateLayer = viewRef?.findViewById<LinearLayout>(R.id.stateLayer)
        // A blank state hides the whole row instead of showing empty text; INVISIBLE keeps its
        // layout space.
        if (state.isBlank()) stateLayer?.visibility = View.INVISIBLE
        else {
            stateLayer?.visibility = View.VISIBLE
            timeText?.text = state
        }
    }

    override fun bindingView(view: View) {

        // Any sex other than Female, not only Male, gets the male border.
        val borderUrl = if (sex != Sex.Female)
            "flutter_assets/assets/images/map/avatar_border_male.webp"
        else "flutter_assets/assets/images/map/avatar_border_female.webp"

        loadImageAsync(
            borderUrl,
            view.findViewById(R.id.iv_animate_track_border)
        )

        // A null avatar becomes an empty string; the placeholder shows while loading and errorId
        // replaces a failed load.
        loadImageAsync(
            avatar ?: "",
            view.findViewById(R.id.iv_animate_track_avatar),
        ) {
            scale(Scale.FILL)
            placeholder(R.drawable.place_holder)
            val errorId = when(sex) {
                Sex.Male -> {
                    R.drawable.xxtxy_ntx_img
                }
                Sex.Female -> {
                    R.drawable.tx_girl_img
                }
                else -> {
                    R.drawable.tx_bm_img
                }
            }
            error(errorId)
        }


        if (mLeftMoving == null) {
            mLeftMoving = view.findViewById(R.id.iv_animate_track_left_moving)
            mRightMoving = view.findViewById(R.id.iv_animate_track_right_moving)
        }

        updateTimeText()
    }

    override fun getLayoutRes(): Int {
        return R.layout.map_marker_track_animation
    }

    override fun getTag(): String {
        return AnimateTrackMarkerV2::class.java.simpleName
    }

    /**
     * Moves the marker to the current location over duration, which is 0 by default. Unless state
     * is NOT_MOVING, it then stores the direction, shows the next frame, refreshes the state text
     * and calls refreshImageToMarker last so it sees these view changes. NOT_MOVING only moves the
     * marker and keeps the last direction and frame.
     */
    fun updateState(state: Int, duration: Long = 0) {
        marker?.setPosition(location.latLng, duration)
        if (state == NOT_MOVING) {
            return
        }
        moveState = state
        updateMovingGif()
        updateTimeText()
        refreshImageToMarker()
    }

    companion object {
        const val LEFT_MOVING = 1
        const val NOT_MOVING = 0
        const val RIGHT_MOVING = 2
    }
}
