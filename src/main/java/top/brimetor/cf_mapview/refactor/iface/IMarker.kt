package top.brimetor.cf_mapview.refactor.iface

import android.os.Bundle
import android.view.View

import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder
import top.brimetor.cf_mapview.refactor.model.CFLatLng

interface IMarker {

    fun setAnchor(x: Float, y: Float)

    fun setAnimationListener(listener: IAnimationListener?)

    fun addAnimations(target: View, vararg builders: IAnimationBuilder)

    fun startAnimation(): Boolean

    fun setIconView(view: View)

    /**
     * duration defaults to 500 when omitted.
     */
    fun setPosition(latLng: CFLatLng, duration: Long = 500)

    fun recycle()

    fun remove()

    val id: String

    val latLng: CFLatLng

    var title: String

    var zIndex: Float

    var rotateAngle: Float

    val stateBundle: Bundle

    fun hideInfoWindow()

    var isClickable: Boolean

    var isDraggable: Boolean

    var isVisible: Boolean

    /**
     * By default this just returns stateBundle; override it to change how the bundle is obtained.
     */
    fun lazyStateBundle(): Bundle {
        return stateBundle
    }

    fun showInfoWindow()
}
