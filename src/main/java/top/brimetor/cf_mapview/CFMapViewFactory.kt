/*
 * Connects Flutter platform views to an IMapEngine: register puts a factory under a view type id
 * in the engine binding's registry, and each create call then delegates to that engine.
 */
package top.brimetor.cf_mapview

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import top.brimetor.cf_mapview.refactor.iface.IMapEngine

class CFMapViewFactory(private val mapEngine: IMapEngine): PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    /**
     * register CfMapView to FLutter
     */
    companion object {
        fun register(mapEngine: IMapEngine, viewTypeId: String) {
            mapEngine.binding.platformViewRegistry.registerViewFactory(viewTypeId, CFMapViewFactory(mapEngine))
        }
    }

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {

        // Called for every view created, not once, so it runs before each build.
        mapEngine.initializer(context)
        return mapEngine.buildMapView(context, viewId, args)
    }
}
