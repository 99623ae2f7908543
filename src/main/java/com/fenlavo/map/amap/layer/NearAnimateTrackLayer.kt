/*
 * Forwards track-replay commands from a Flutter method channel to a TrackLineLayer, and turns taps
 * on track overlays into track selection. Commands arrive as string names, are logged, and are
 * dispatched to handlers that mostly parse the argument's string form as JSON with Gson into
 * option objects. Unparseable or null input makes the handler return quietly. All handlers and
 * overlay clicks share trackLineManager, which is created in layerDidAdd, so that call must come
 * before any command or click is handled.
 */
package com.fenlavo.map.amap.layer

import android.text.TextUtils
import app.bridge.LocationMaps
import app.map.track.TrackLineLayer
import com.google.gson.Gson
import com.fenlavo.map.amap.marker.options.LineOption
import com.fenlavo.map.amap.marker.options.TrackOption
import com.fenlavo.map.amap.marker.options.TrackUserOption
import com.fenlavo.map.amap.models.Sex
import io.flutter.plugin.common.MethodChannel
import map.model.TrackUserModel
import resource.NearResource
import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsOverlay
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer

/**
 * 回放轨迹图层
 */
class NearAnimateTrackLayer : CFBaseMapLayer() {

    companion object {
        /**
         * Log tag used when each incoming command is logged in layerCalled.
         */
        const val TAG = "map_track_layer"

        // 基本
        const val SHOW_TRACK = "basic:show_track"
        const val ADD_LINE = "basic:add_line"
        const val DELETE_LINE = "basic:del_line"

        // 轨迹
        const val UPDATE_USER = "track:update_user" // 更新用户头像/速度
        const val DRAW_USER = "track:draw_user" // 绘制用户头像
        const val UPDATE_ALPHA = "track:update_alpha" // 更新透明度
        const val CLEAR_USER = "track:clear_user" // 清空用户相关视图
    }

    /**
     * Assigned in layerDidAdd; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var trackLineManager: TrackLineLayer

    override fun getLayerKey(): String = NearAnimateTrackLayer::class.java.simpleName

    /**
     * These names are the commands this layer answers, and each one has a branch in layerCalled.
     */
    override fun getMethodsList(): List<String> {
        return listOf(
            SHOW_TRACK,
            ADD_LINE,
            DELETE_LINE,
            UPDATE_USER,
            DRAW_USER,
            UPDATE_ALPHA,
            CLEAR_USER
        )
    }

    override fun layerDidAdd() {
        val trackStyleWrap = mapController?.mapView?.mapOptions()
        // The safe-call chain passes null options to NearResource when either the controller or
        // its map view is absent.
        trackLineManager = TrackLineLayer(mapController, NearResource(trackStyleWrap), this)
    }

    override fun layerWillRemove() {

    }

    /**
     * A name outside the list falls through the when with no effect; false is returned for every
     * command, and result is never answered here.
     */
    override fun layerCalled(cmd: String, args: Any?, result: MethodChannel.Result): Boolean {
        CFBaseLogger.getInstance().infoWithTag(TAG, "layerCalled: $cmd")
        when (cmd) {
            SHOW_TRACK -> showTrack(args)
            ADD_LINE -> addLine(args)
            DELETE_LINE -> deleteLine(args)
            UPDATE_USER -> updateUser(args)
            DRAW_USER -> drawUser(args)
            UPDATE_ALPHA -> updateAlpha(args)
            CLEAR_USER -> clearUser(args)
        }
        return false
    }

    override fun markerClickScope(): Int = 1

    override fun onOverlayClick(overlay: CFAbsOverlay): Boolean {
        val bundle = overlay.bundle ?: return false
        val type = bundle.getString("type")
        // Stay-point taps select a track by the bundle's "index"; Bundle.getInt yields 0 when the
        // key is missing.
        if (type == "track_stay_point") {
            val option = TrackOption(1, bundle.getInt("index"))
            trackLineManager.selectTrack(option)
            return true
        } else if (type == "track_point" && bundle.getString("tag") != null) {
            val tag = bundle.getString("tag")
            // The tag must be numeric: "12" shows point 12, while a non-numeric tag throws
            // NumberFormatException.
            trackLineManager.showTrackPointAt(tag!!.toInt())
            return true
        }

        return false
    }

    private fun showTrack(args: Any?) {
        // A JSON parse failure is caught by runCatching, and a literal "null" string parses to
        // null, so either way the command is dropped.
        val option = runCatching { Gson().fromJson<TrackOption>(args.toString(), TrackOption::class.java) }.getOrNull() ?: return
        trackLineManager.selectTrack(option = option)
    }

    private fun addLine(args: Any?) {
        val option = runCatching { Gson().fromJson<LineOption>(args.toString(), LineOption::class.java) }.getOrNull() ?: return
        trackLineManager.drawLine(option)
    }

    private fun deleteLine(args: Any?) {
        // Null args are ignored; otherwise the argument's string form identifies the line to
        // remove.
        trackLineManager.removeLine(args?.toString() ?: return)
    }

    private fun updateUser(args: Any?) {
        val option = runCatching { Gson().fromJson(args.toString(), TrackUserOption::class.java) }.getOrNull() ?: return
        val trackUserModel = TrackUserModel(
            option.moving,
            option.avatar,
            option.avatarBorder,
            Sex.fromIndex(option.sex),
            option.speedText
        )
        // The geo point is converted to a map location; a null result drops the update before any
        // replay state is touched.
        val location = CFMapLocation.locationWith(LocationMaps.geoPointToMap(option.location)) ?: return
        trackLineManager.updateReplay(trackUserModel, location)
    }

    private fun drawUser(args: Any?) {
        val option = runCatching { Gson().fromJson<TrackUserOption>(args.toString(), TrackUserOption::class.java) }.getOrNull() ?: return
        val location = CFMapLocation.locationWith(LocationMaps.geoPointToMap(option.location)) ?: return
        val model = TrackUserModel(
            option.moving,
            option.avatar,
            option.avatarBorder,
            Sex.fromIndex(option.sex),
            option.speedText
        )
        // Unlike updateUser, which calls updateReplay, this starts a new replay at the given
        // location.
        trackLineManager.startReplay(model, location)
    }

    private fun updateAlpha(args: Any?) {
        // Only floating-point values pass: 0.5 sent as a Double becomes 0.5f, while an integer
        // such as 1 is ignored.
        if (args !is Double && args !is Float) return
        val alpha = when (args) {
            is Double -> args.toFloat()
            is Float -> args.toFloat()
            else -> 1.0f
        }
        trackLineManager.updateEndMarkerAlpha(alpha)
    }

    private fun clearUser(args: Any?) {
        val option = runCatching { Gson().fromJson<TrackUserOption>(args.toString(), TrackUserOption::class.java) }.getOrNull() ?: return
        // clearReplay runs only when the argument parses as a TrackUserOption.
        trackLineManager.clearReplay()
    }

    private fun setSpeed(args: Any?) {
        if (args is String) {
            TextUtils.isEmpty(args)
        }
    }

}
