/*
 * Supplies a distance widget on top of the AppWidget base, with MatchInfoWorker as its worker.
 * loadCurrentValue reads MatchInfo JSON stored under "match_info" and wraps it in an
 * AppWidgetState. buildView turns that state into a view. It shows a loading view until data
 * exists, then measures from the device's position to the coordinates in the info. From that it
 * picks a close layout, a number-and-unit layout, or a not-found message. putState tags the launch
 * intent with a distance-source URI.
 */
package com.fenlavo.near.appwidget.distance

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker
import app.settings.AppLogger
import storage.AppStore
import com.fenlavo.near.utils.AuthStore
import com.fenlavo.near.R
import com.fenlavo.near.appwidget.base.AppWidget
import widget.AppWidgetState
import com.fenlavo.near.appwidget.worker.MatchInfoWorker
import com.fenlavo.near.gateway.models.MatchInfo
import com.fenlavo.near.utils.LocationUtils
import map.model.MapLocation
import map.model.distanceTo
import kotlin.math.roundToInt

class DistanceAppWidgetProvider : AppWidget<AppWidgetState>() {
    override fun getWorkerClass(): Class<out ListenableWorker> {
        return MatchInfoWorker::class.java
    }

    override fun getDefaultValue(): AppWidgetState = AppWidgetState()

    override suspend fun loadCurrentValue(): AppWidgetState? {
        // A missing or empty string yields null, so the base gets no current value.
        val pour = AppStore.kv.getString("match_info", null)
        var info: MatchInfo? = null
        if (!pour.isNullOrEmpty()) {
            // A parse failure is logged and treated like missing data instead of throwing.
            info = pour.runCatching { AppStore.gson.fromJson(this, MatchInfo::class.java) }
                .onFailure {
                    AppLogger.logError("AppWidget", "readObject with ${"match_info"}", it)
                }
                .getOrNull()
        }
        return if (info == null) {
            null
        } else {
            // Status 1 marks loaded data. buildView treats status 0 or a null info as still
            // loading.
            AppWidgetState(1, info)
        }
    }

    override suspend fun buildView(context: Context, currentValue: AppWidgetState): View {


        if (currentValue.info == null || currentValue.status == 0) {
            val loadingView = LayoutInflater.from(context).inflate(
                R.layout.widget_loading_small,
                FrameLayout(context),
                false
            )

            // When AuthStore.isMatch() is false, the loading layout's default tip is replaced with
            // a prompt to match first.
            if (!AuthStore.isMatch()) {
                val tvLoading = loadingView.findViewById<TextView>(R.id.tv_tips)
                tvLoading.text = context.resources.getText(R.string.please_match_before_use)
            }

            return loadingView
        }

        val mmkv = AppStore.kv;
        var latitudeLatLng: MapLocation? = null;
        // Stored coordinates are used only when both keys exist, and they take priority over the
        // device location.
        if (mmkv.containsKey("lat") && mmkv.containsKey("lon")) {
            latitudeLatLng = MapLocation(mmkv.decodeDouble("lat"), mmkv.decodeDouble("lon"));
        }

        if (latitudeLatLng == null) {
            var location: Location? = null;
            try {
                var permission = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    permission = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                }
                val mLocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager;
                // Reads the passive provider's cached fix without requesting a new one; any
                // exception, such as a SecurityException when location permission is missing,
                // leaves location null.
                location = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } catch ( ex: Throwable) {
                // No last known location available
            }

            if (location != null) {
                // Raw device coordinates are converted from WGS-84 to GCJ-02, while stored
                // coordinates are used unconverted.
                val latLng = LocationUtils.wgs84ToGcj02(LocationUtils.LatLng(location.latitude, location.longitude));
                latitudeLatLng = MapLocation(latLng.latitude, latLng.longitude)
            }
        }

        var distanceValue: Int? = null;
        var unit: String = "";
        var isClose = false;
        // Distance is computed only when both info coordinates and an own position are known;
        // otherwise it stays null.
        if (currentValue.info?.lat != null && currentValue.info?.lng != null && latitudeLatLng != null) {
            distanceValue = MapLocation(latitudeLatLng.latitude, latitudeLatLng.longitude).distanceTo(
                MapLocation(
                    currentValue.info?.lat!!.toDouble(),
                    currentValue.info?.lng!!.toDouble()
                )
            );
            // The value is shown as meters up to 1000 inclusive; above that, d*10/10000 equals
            // d/1000, so 2500 gives 2.5 and is rounded to 3 KM, and 1499 gives 1 KM.
            if (distanceValue > 1000) {
                val kmValue = distanceValue.toFloat() * 10 / 10000.0f;
                distanceValue = kmValue.roundToInt();
                unit = "KM";
            } else {
                // Under 200 meters counts as close; for example 150 selects the close layout,
                // which shows no number.
                isClose = distanceValue < 200;
                unit = "M";
            }
        }

        if (distanceValue != null) {
            if (isClose) {
                return LayoutInflater.from(context).inflate(
                    R.layout.aw_together_distance_close,
                    FrameLayout(context),
                    false
                )
            } else {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.aw_together_distance,
                    FrameLayout(context),
                    false
                )
                val distanceView = view.findViewById<TextView>(R.id.distance)
                distanceView.text = distanceValue.toString()

                val distanceUnitView = view.findViewById<TextView>(R.id.distance_unit)
                distanceUnitView.text = unit

                return view
            }
        } else {
            // Without a distance, the regular layout is reused with blank value and unit and a
            // two-line not-found tip in the title.
            val resources = context.resources
            val view = LayoutInflater.from(context).inflate(
                R.layout.aw_together_distance,
                FrameLayout(context),
                false
            )

            val distanceView = view.findViewById<TextView>(R.id.distance)
            distanceView.text = ""

            val distanceUnitView = view.findViewById<TextView>(R.id.distance_unit)
            distanceUnitView.text = ""

            val titleView = view.findViewById<TextView>(R.id.title)
            val tips = resources.getText(R.string.not_found_pair).toString() + "\n" + resources.getText(R.string.let_pair_open)
            titleView.text = tips

            return view
        }
    }

    override fun putState(intent: Intent, state: AppWidgetState) {
        // Sets a fixed URI marking the widget source as distance; the state argument is not used.
        intent.data = Uri.parse("lookus://appwidget?from=distance")
    }

}
