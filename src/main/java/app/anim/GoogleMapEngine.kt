/*
 * Supplies the view factory with Google-backed map views. Each buildMapView call wraps a new
 * Google MapView in a CfGoogleMapView, passing along the view id, the creation parameters, the
 * plugin's binary messenger and the lifecycle getter given to the engine.
 */
package app.anim

import android.content.Context
import com.brimetor.cf_google_map.CfGoogleMapView
import com.google.android.gms.maps.MapView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import top.brimetor.cf_mapview.IActivityLifecycleGetter
import top.brimetor.cf_mapview.refactor.iface.IMapEngine
import top.brimetor.cf_mapview.refactor.iface.IMapView

class GoogleMapEngine(binding: FlutterPlugin.FlutterPluginBinding, lifecycleGetter: IActivityLifecycleGetter): IMapEngine(binding, lifecycleGetter) {
    override fun buildMapView(context: Context, id: Int, creationParams: Any?): IMapView {
        return CfGoogleMapView(MapView(context), id, creationParams, binding.binaryMessenger, lifecycleGetter)
    }
}
