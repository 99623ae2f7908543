/*
 * Supplies the AMap-specific parts for the generic IMapEngine. Each buildMapView call wraps a new
 * TextureMapView in a CfAmapMapView, together with the plugin's binary messenger and lifecycle
 * getter.
 */
package amap.plugin

import android.content.Context
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.brimetor.cf_amap.CfAmapMapView
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import top.brimetor.cf_mapview.IActivityLifecycleGetter
import top.brimetor.cf_mapview.refactor.iface.IMapEngine
import top.brimetor.cf_mapview.refactor.iface.IMapView

/**
 * @describe ：高德地图 Engine
 */
class AmapMapEngine(binding: FlutterPluginBinding, lifecycleGetter: IActivityLifecycleGetter) :
    IMapEngine(binding, lifecycleGetter) {
    override fun buildMapView(context: Context, id: Int, creationParams: Any?): IMapView {
        return CfAmapMapView(
            TextureMapView(context),
            id,
            creationParams,
            binding.binaryMessenger,
            lifecycleGetter,
        )
    }

    override fun initializer(context: Context) {
        // Both calls pass true, which marks privacy agreement and privacy display as already done
        // for the given context.
        MapsInitializer.updatePrivacyAgree(context, true)
        MapsInitializer.updatePrivacyShow(context, true, true)
    }

}
