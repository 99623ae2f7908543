package top.brimetor.cf_mapview.refactor.iface

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin

import top.brimetor.cf_mapview.IActivityLifecycleGetter

/**
 * 地图引擎基本操作
 * @property binding FlutterPluginBinding
 * @constructor
 */
abstract class IMapEngine(val binding: FlutterPlugin.FlutterPluginBinding, val lifecycleGetter: IActivityLifecycleGetter) {

    /**
     * Custom logic
     * @param context Context
     */
    open fun initializer(context: Context) {

    }

    /**
     * build map view
     * @param context Context
     * @param id Int view id
     * @param creationParams Any? create view params
     * @return IMapView
     */
    abstract fun buildMapView(context: Context, id: Int, creationParams: Any?): IMapView

}
