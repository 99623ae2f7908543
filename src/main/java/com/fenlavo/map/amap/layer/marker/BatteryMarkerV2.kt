/*
 * Shows a battery marker with a level bar and a charge text, where a level of -1 means charging.
 * onMarkerCreated saves the level in the marker bundle. needUpdateView compares the current
 * batteryLevel with that saved value to decide on a redraw, and update moves the marker and
 * reapplies its visibility.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.marker.views.BatteryView

import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class BatteryMarkerV2(
    val context: Context,
    location: CFMapLocation,
    var batteryLevel:Int
) : CFAbsMarker(context, location) {


    /**
     * Stores the level under the key that needUpdateView reads. Nothing is stored when the bundle
     * is null.
     */
    private fun onSaveState(bundle: Bundle?) {
        bundle?.apply {
            putInt("battery", batteryLevel)
        }
    }

    /**
     * Level -1 shows the charge icon and the charging string. Any other level hides the icon and
     * shows the level as a percentage, for example 42 gives "42%".
     */
    override fun bindingView(view: View) {
        view.findViewWithTag<BatteryView>("battery_level")
            .setLevel(batteryLevel)
        view.findViewWithTag<View>("battery_charge")
            .visibility = if (batteryLevel == -1) View.VISIBLE else View.INVISIBLE
        (view.findViewWithTag<TextView>("battery_text") as TextView)
            .text = if (batteryLevel == -1) view.context.resources.getString(R.string.charging) else "$batteryLevel%"
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .anchor(Pair(.5f,0f))
            .build()
    }

    override fun getLayoutRes(): Int = R.layout.map_marker_battery

    /**
     * Every battery marker returns the same tag, its class name.
     */
    override fun getTag(): String = javaClass.simpleName

    /**
     * Returns false when there is no saved bundle. Otherwise it returns true only when the level
     * changed, for example saved 80 and now -1.
     */
    override fun needUpdateView(bundle: Bundle?): Boolean {
        return bundle != null && batteryLevel != bundle.getInt("battery")
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        onSaveState(bundle)
        marker?.setClickable(false)
        // The marker shows for any known level, 0..100 or -1 (charging), and ignores taps.
        marker?.setVisible(batteryLevel >= -1)
    }

    /**
     * Visibility is reapplied because batteryLevel can change after creation. Any level below -1
     * hides the marker.
     */
    override fun update() {
        super.update()
        marker?.setPosition(location.latLng)
        marker?.setVisible(batteryLevel >= -1)
    }

}
