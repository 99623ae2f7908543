/*
 * Adapts an AMap Marker to the IMarker interface. Most methods forward directly to the marker. The
 * rest translate between this library's types and AMap's: CFLatLng to LatLng, animation builders
 * to AMap animations, a View to a bitmap icon, and IAnimationListener to AMap's listener.
 * Animations are staged with addAnimations and played with startAnimation, and a lazily created
 * Bundle gives callers per-marker state.
 */
package app.selbevex

import android.os.Bundle
import android.view.View
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.maps.model.animation.RotateAnimation
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.maps.model.animation.TranslateAnimation
import top.brimetor.cf_mapview.refactor.anim.AlphaAnimationBuilder
import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder
import top.brimetor.cf_mapview.refactor.anim.RoteAnimationBuilder
import top.brimetor.cf_mapview.refactor.anim.ScaleAnimationBuilder
import top.brimetor.cf_mapview.refactor.anim.TranslateAnimationBuilder
import top.brimetor.cf_mapview.refactor.iface.IAnimationListener
import top.brimetor.cf_mapview.refactor.iface.IMarker
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.utils.CFMapUtils

class MarkerWrapper(
    val marker: Marker
) : IMarker {


    /**
     * Created on the first getStateBundle call and reused afterwards, so values put into it last
     * as long as this wrapper.
     */
    private var stateBundle: Bundle? = null


    override fun getTitle(): String {
        return marker.title
    }

    /**
     * Combines all builders into one AnimationSet. Each builder is matched by its type against
     * four independent checks, so a builder of any other type adds nothing to the set.
     */
    override fun addAnimations(target: View, vararg builders: IAnimationBuilder) {
        val animation = AnimationSet(true)
        for (l in builders) {
            if (l is ScaleAnimationBuilder) {
                ScaleAnimation(
                    l.fromX, l.toX, l.fromY, l.toY
                ).also {
                    it.repeatCount = l.repeatCount
                    it.repeatMode = l.repeatMode
                    it.interpolator = l.interpolator
                    it.duration = l.duration
                    animation.addAnimation(it)
                }
            }

            if (l is RoteAnimationBuilder) {
                // The builder's from and to values are converted to Float for AMap's rotation
                // constructor.
                RotateAnimation(
                    l.from.toFloat(),
                    l.to.toFloat()
                ).also {
                    it.repeatCount = l.repeatCount
                    it.repeatMode = l.repeatMode
                    it.interpolator = l.interpolator
                    it.duration = l.duration
                    animation.addAnimation(it)
                }
            }

            if (l is AlphaAnimationBuilder) {
                AlphaAnimation(
                    l.from.toFloat(),
                    l.to.toFloat()
                ).also {
                    it.repeatCount = l.repeatCount
                    it.repeatMode = l.repeatMode
                    it.interpolator = l.interpolator
                    it.duration = l.duration
                    animation.addAnimation(it)
                }
            }

            if (l is TranslateAnimationBuilder) {
                // The translation moves toward a geographic point, the builder's CFLatLng copied
                // into an AMap LatLng.
                TranslateAnimation(
                    LatLng(l.latLng.latitude, l.latLng.longitude),
                ).also {
                    it.repeatCount = l.repeatCount
                    it.repeatMode = l.repeatMode
                    it.interpolator = l.interpolator
                    it.duration = l.duration
                    animation.addAnimation(it)
                }
            }
        }
        // The set is attached here but not played; startAnimation plays it.
        marker.setAnimation(animation)
    }

    override fun getId(): String {
        return marker.id
    }

    override fun getLatLng(): CFLatLng {
        return CFLatLng(
            marker.position.latitude, marker.position.longitude
        )
    }

    override fun getRotateAngle() = marker.rotateAngle

    override fun getStateBundle(): Bundle {
        // The Elvis branch runs only while the field is null: it creates a Bundle, stores it and
        // returns it, so every later call gets the same instance.
        return stateBundle ?: Bundle().also {
            stateBundle = it
        }
    }

    override fun getZIndex() = marker.zIndex

    override fun hideInfoWindow() {
        marker.hideInfoWindow()
    }

    override fun isClickable() = marker.isClickable

    override fun isDraggable() = marker.isDraggable

    override fun isVisible() = marker.isVisible

    override fun recycle() {
        // Recycles the bitmap behind the icon in the marker's options; the ?. calls make this do
        // nothing when the options or the icon is null.
        marker.options?.icon?.recycle()
    }

    override fun remove() {
        marker.remove()
    }

    override fun setAnchor(x: Float, y: Float) {
        marker.setAnchor(x, y)
    }

    override fun setAnimationListener(listener: IAnimationListener) {
        // Bridges AMap's listener interface to IAnimationListener, forwarding the start and end
        // callbacks one to one.
        marker.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd() {
                listener.onAnimationEnd()
            }

            override fun onAnimationStart() {
                listener.onAnimationStart()
            }

        })
    }

    override fun setClickable(enable: Boolean) {
        marker.isClickable = enable
    }

    override fun setDraggable(enable: Boolean) {
        marker.isDraggable = enable
    }

    override fun setIconView(view: View) {
        // CFMapUtils renders the view into a bitmap, which is wrapped as an AMap descriptor and
        // set as the icon.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(CFMapUtils.convertViewToBitmap(view)))
    }


    override fun setPosition(latLng: CFLatLng, duration: Long) {
        marker.position = LatLng(latLng.latitude, latLng.longitude)
    }

    override fun setRotateAngle(angle: Float) {
        marker.setRotateAngle(angle)
    }

    override fun setTitle(title: String) {
        marker.title = title
    }

    override fun setVisible(visible: Boolean) {
        marker.isVisible = visible
    }

    override fun setZIndex(zIndex: Float) {
        marker.zIndex = zIndex
    }

    override fun showInfoWindow() {
        marker.showInfoWindow()
    }


    /**
     * 开始播放marker动画
     */
    override fun startAnimation(): Boolean {
        // Plays the set attached by addAnimations and returns the marker's own result.
        return marker.startAnimation()
    }
}
