/*
 * Draws a user's track on a map layer and manages the popup, the stay circle and the replay
 * markers shown over it. drawLine splits the GeoPoints into track and stay points and cuts the
 * polyline at every stay point. It builds dot, stay and image markers, installs them, can fit the
 * camera, and stores a TrackOverlayHolder in lineCache under "line-" plus the tag. selectTrack,
 * showTrackPointAt and updateEndMarkerAlpha then work on lineHolder and on the point lists filled
 * by the latest drawLine call. showPopup toggles one shared popup, and replay keeps one
 * TrackMarkerHolder until clearReplay.
 */
package app.map.track

import android.annotation.SuppressLint
import android.graphics.Color
import app.util.MapZoomHelper
import app.util.dpToPx
import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.layer.marker.track.RoundCircleAsyncImageMarkerV2
import com.fenlavo.map.amap.layer.marker.track.SimpleImageMarkerV2
import com.fenlavo.map.amap.layer.marker.track.TrackLineMarkerV2
import com.fenlavo.map.amap.layer.marker.track.TrackPopupMarkerV2
import com.fenlavo.map.amap.layer.marker.track.TrackStayMarkerV2
import com.fenlavo.map.amap.marker.options.GeoPoint
import com.fenlavo.map.amap.marker.options.LineOption
import com.fenlavo.map.amap.marker.options.RoundCircleImageModel
import com.fenlavo.map.amap.marker.options.TrackOption
import com.fenlavo.map.amap.marker.options.TrackType
import com.fenlavo.map.amap.models.toSex
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import map.model.TrackUserModel
import resource.NearResource
import top.brimetor.App
import top.brimetor.cf_mapview.refactor.controller.CFMapBaseController
import top.brimetor.cf_mapview.refactor.iface.ICircle
import top.brimetor.cf_mapview.refactor.iface.ICircleOptions
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer

/**
 * The two date formats below are built without a Locale, so they use the device default.
 */
@SuppressLint("SimpleDateFormat")
class TrackLineLayer(val controller: CFMapBaseController?, val nearResource: NearResource, val layer: CFBaseMapLayer) {
    var hourMinuteFormat = SimpleDateFormat("HH:mm")
    var hourMinuteSecondFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * Holds only the overlays from the latest drawLine call, even when drawLine has merged them
     * into an older cache entry.
     */
    private var lineHolder: TrackOverlayHolder? = null
    /**
     * Filled by drawLine in input order, so each point's index field equals its position here,
     * which showTrackPointAt relies on.
     */
    private var trackPoints: MutableList<GeoPoint>? = null
    /**
     * Same rule as trackPoints, for stay points; selectTrack indexes this list with option.index.
     */
    private var stayPoints: MutableList<GeoPoint>? = null
    /**
     * At most one circle is kept; addStayCircle overwrites this reference without removing the old
     * one, so callers remove it first.
     */
    private var stayCircle: ICircle? = null
    /**
     * Values are typed Any, so drawLine and removeLine check for TrackOverlayHolder before using
     * an entry.
     */
    val lineCache: MutableMap<String, Any> by lazy { mutableMapOf<String, Any>() }

    /**
     * Hands each marker to the layer; used both to add new markers and to show a segment's dots
     * again after selection.
     */
    fun updateMarkers(markerList: List<CFAbsMarker>) {
        markerList.forEach {
            layer.updateLayer(it)
        }
    }

    /**
     * The single popup, reused across taps; null means none is shown, and its location is compared
     * to detect a second tap.
     */
    private var popupMarker : TrackPopupMarkerV2? = null
    fun showPopup(point: GeoPoint) {
        if (controller == null) {
            return
        }
        // A second tap on the point that already shows the popup closes it
        if (popupMarker?.location?.latitude() == point.latitude && popupMarker?.location?.longitude() == point.longitude) {
            clearPopup()
            clearStayCircle()
            return
        }
        val latLng = CFLatLng(point.latitude, point.longitude)
        val location = CFMapLocation(latLng)
        if (popupMarker == null) {
            popupMarker = TrackPopupMarkerV2(controller.context, location, null, null, null, null, TrackType.Susb.type)
        }
        // The popup is reused, so every field that one branch sets is also set or cleared by the
        // other, to keep old text from showing.
        popupMarker?.let {popupMarker->
            popupMarker.location = location
            popupMarker.type = TrackType.Stay.type
            // The old circle goes before either branch, so only a stay point leaves a circle
            // behind.
            stayCircle?.remove()
            stayCircle = null
            if (point.type == TrackType.Stay.type) {
                popupMarker.title = point.address
                // The current time stands in as the end when lvts is not set, e.g. ts at 09:05
                // seen at 10:30 gives "09:05 - 10:30".
                val startStr =
                    hourMinuteFormat.format(Date(System.currentTimeMillis()))
                val endStr = if (point.lvts > 0) {
                    // ts and lvts are in seconds; toLong before multiplying by 1000 keeps the
                    // milliseconds from overflowing Int.
                    hourMinuteFormat.format(Date(point.lvts.toLong() * 1000))
                } else {
                    startStr
                }
                popupMarker.hint1 =
                    hourMinuteFormat.format(Date(point.ts.toLong() * 1000)) + " - " + endStr
                if (point.lvts <= 0) {
                    popupMarker.hint2 =
                        controller.context.resources.getString(R.string.stay_nearby)
                } else {
                    // Worked example: total 2700 s gives 45 minutes and the minutes text; total
                    // 5400 s gives 90 minutes, so hours 1 and othersMinutes (5400 - 3600) / 60 =
                    // 30.
                    val total: Int = point.lvts - point.ts
                    val minutes: Int = total / 60
                    var hint: String
                    if (minutes < 60) {
                        hint =
                            controller.context.resources.getString(R.string.stay_nearby_for_minutes)
                        // The count goes into the resource text by replacing the literal "11".
                        hint = hint.replace("11", minutes.toString())
                        popupMarker.hint2 = hint
                    } else {
                        val hours = minutes / 60
                        val othersMinutes: Int = (total - hours * 3600) / 60
                        hint =
                            controller.context.resources.getString(R.string.stay_nearby_for_hours)
                        hint = hint.replace("11", hours.toString()).replace("22", othersMinutes.toString())
                        popupMarker.hint2 = hint
                    }
                }
                addStayCircle(point)
            } else if (point.type == TrackType.Track.type) {
                var hint1 =
                    controller.context.resources.getString(R.string.time_format,
                        hourMinuteSecondFormat.format(Date(point.ts.toLong() * 1000)).toString())
                popupMarker.hint1 = hint1
                // An empty address clears the title so an earlier stay title does not stay on the
                // reused popup.
                if (point.address != "") {
                    popupMarker.title = point.address
                } else {
                    popupMarker.title = null
                }
                // speed is multiplied by 3.6, which turns m/s into km/h, e.g. 2.5 gives "9.00";
                // Locale.CHINA keeps '.' as the decimal separator.
                var hint2: String =
                    controller.context.resources.getString(R.string.speed_format,
                        String.format(Locale.CHINA, "%.2f", point.speed * 3.6)
                    )
                hint2 += "km/h"
                // radius is shown rounded to whole units inside the acceleration text.
                var hint3: String =
                    controller.context.resources.getString(R.string.acceleration_format,
                        String.format(Locale.CHINA, "%.0f", point.radius)
                    )
                popupMarker.hint2 = "$hint2 $hint3"
                // sus is set by drawLine for points that arrived as Susb.
                if (point.sus) {
                    popupMarker.hint3 =
                        controller.context.resources.getString(R.string.track_point_may_not_accurate)
                } else {
                    popupMarker.hint3 = null
                }
            }
            // Redraws the popup after its fields change.
            popupMarker.updateOverlay(controller.mapView)
        }
    }

    /**
     * Created once and reused; later startReplay calls keep its first model and location and only
     * refresh it on the layer.
     */
    var replayHelper : TrackMarkerHolder? = null
    fun startReplay(model: TrackUserModel, location: CFMapLocation){
        if (controller == null) {
            return
        }
        if (replayHelper == null) {
            replayHelper = TrackMarkerHolder(
                controller.mapView.isAboardMap(), controller.context, location, model)
        }
        replayHelper?.refreshLayer(layer)
    }

    /**
     * Does nothing until startReplay has created the holder.
     */
    fun updateReplay(model: TrackUserModel, location: CFMapLocation){
        replayHelper?.update(model, location, layer)
    }

    /**
     * Removing the markers and dropping the holder lets the next startReplay build a fresh one.
     */
    fun clearReplay(){
        replayHelper?.removeMarkers()
        replayHelper = null
    }

    /**
     * Draws a circle of radius 200 around the point with z-index 10; the result is null when
     * controller or mapView is null.
     */
    fun addStayCircle(point: GeoPoint) {
        val latLng = CFLatLng(point.latitude, point.longitude)
        stayCircle = controller?.mapView?.addCircle(
            ICircleOptions.builder()
                .center(latLng)
                .radius(200f)
                .fillColor(Color.parseColor("#4DFFBA59"))
                .strokeColor(Color.parseColor("#B3FFBA59"))
                .strokeWidth(1f)
                .zIndex(10f)
                .build())
    }

    /**
     * Pass false when more map changes follow, so the map is refreshed once at the end.
     */
    fun clearStayCircle(needRefresh : Boolean = true) {
        stayCircle?.remove()
        stayCircle = null
        if (needRefresh){
            controller?.mapView?.refresh()
        }
    }

    /**
     * Same refresh rule as clearStayCircle; drawLine passes false for both.
     */
    fun clearPopup(needRefresh : Boolean = true) {
        popupMarker?.remove()
        popupMarker = null
        if (needRefresh){
            controller?.mapView?.refresh()
        }
    }

    /**
     * Type 1 selects a stay point and only toggles its popup, ignoring an out-of-range index; any
     * other type selects a line segment.
     */
    fun selectTrack(option: TrackOption) {
        clearStayCircle()
        if (option.type == 1) {
            if (stayPoints != null && stayPoints!!.size > option.index) {
                showPopup(stayPoints!![option.index])
            }
            return
        }
        clearPopup()
        if(lineHolder == null) return
        // Hides every segment's dot markers, then marks only the chosen line as selected and shows
        // that segment's dots again.
        lineHolder?.userTackAnnotations?.forEach { it.forEach { annotation -> annotation.remove() } }

        for (i in 0 until lineHolder!!.userTackLines.size) {
            lineHolder!!.userTackLines[i].selected = i == option.index
            lineHolder!!.userTackLines[i].update()
        }
        // option.index must be a valid segment index here, since the list is indexed directly.
        updateMarkers(lineHolder!!.userTackAnnotations[option.index])
    }

    /**
     * index is a position in trackPoints, which matches the index drawLine gave the point; an
     * out-of-range index throws.
     */
    fun showTrackPointAt(index: Int) {
        if (trackPoints == null) {
            return
        }
        showPopup(trackPoints!![index])
    }

fun drawLine(
    option: LineOption,
    updateCamera: Boolean = true, showPoint: Boolean = true,
    deleteOldLine: Boolean = true
) {
    // With deleteOldLine false the old overlays stay and the new ones are appended to the same
    // cache entry below.
    if (deleteOldLine) {
        removeLine(option.tag)
    }
    var currentPointCount = 0
    clearPopup(false)
    clearStayCircle(false)
    // New lists replace the old ones, so popups and selection refer only to this call's points.
    stayPoints = mutableListOf()
    trackPoints = mutableListOf()
    val trackLineMarkers: MutableList<TrackLineMarkerV2> = mutableListOf()
    val trackPointMarkers = ArrayList<SimpleImageMarkerV2>()
    val trackStayMarkers: MutableList<TrackStayMarkerV2> = mutableListOf()
    val trackSimpleMarkers: MutableList<List<SimpleImageMarkerV2>> = mutableListOf()
    val trackImageMarkers: MutableList<RoundCircleAsyncImageMarkerV2> = mutableListOf()
    // update numbers track points and index numbers stay points; after the loop index is the stay
    // count, used below as next.total.
    var update = 0
    var index = 0
    // Suspicious points are drawn as track points but remember their flag
    for (i in option.points) {
        i.sus = i.type == TrackType.Susb.type
        if (i.type == TrackType.Susb.type) {
            i.type = TrackType.Track.type
        }
        if (i.type == TrackType.Track.type) {
            i.index = update++
            trackPoints!!.add(i)
        } else if (i.type == TrackType.Stay.type) {
            i.index = index++
            stayPoints!!.add(i)
        }
    }
    // Vertices and dot markers of the segment being built; both are handed off and restarted at
    // each stay point.
    var itsLocation = mutableListOf<CFMapLocation>()
    var itsPointMarkers = mutableListOf<SimpleImageMarkerV2>()
    var assignValue = 0.0f
    // option.lineWidth is in dp and is converted to pixels for the line.
    val lineWith: Float = dpToPx(option.lineWidth.toFloat())
    val hasNextIterator = option.points.iterator()
    var begin: GeoPoint? = null
    var end: GeoPoint? = null
    var maxLatitude = Float.MAX_VALUE
    var minLatitude = 0.0f
    var maxLongitude = 0.0f
    var minLongitude = Float.MAX_VALUE
    while (hasNextIterator.hasNext()) {
        val next = hasNextIterator.next()
        val pt = CFMapLocation(CFLatLng(next.latitude, next.longitude))
        // begin and end are the first and last points of any type, used for the avatar markers
        // below.
        if (begin == null) {
            begin = next
        }
        end = next
        itsLocation.add(pt)
        // Counts vertices in the current segment, including the stay point carried over from the
        // previous one.
        currentPointCount++
        if (next.type == TrackType.Stay.type) {
            next.total = index
            // A stay point closes the current line segment and starts the next one from it
            if (currentPointCount >= 2) {
                // Example: T, T, S, T, T closes [T, T, S] here, restarts from S, and the loop end
                // closes [S, T, T]; a leading stay point closes nothing, since its count is 1.
                trackLineMarkers.add(TrackLineMarkerV2(itsLocation, lineWith, -8662467))
                val tgtLocation = itsLocation[itsLocation.size - 1]
                itsLocation = ArrayList()
                itsLocation.add(tgtLocation)
                trackSimpleMarkers.add(itsPointMarkers)
                itsPointMarkers = ArrayList()
                currentPointCount = 1
            }
            // The stay marker is skipped only when no segment has been closed yet and the stay is
            // the first or the last stay.
            if ((next.index + 1 != index && next.index != 0 || trackLineMarkers.size > 0) && showPoint) {
                val marker = TrackStayMarkerV2(controller!!.context, CFMapLocation(CFLatLng(next.latitude, next.longitude)), next.index)
                trackStayMarkers.add(marker)
            }
        } else if (next.type == TrackType.Track.type) {
            var icon = R.drawable.track_dot
            if (next.sus) {
                icon = R.drawable.gj_kyd_img
            }
            // Dot markers are kept per segment in trackSimpleMarkers and are not added to the
            // layer here; selectTrack shows one segment's list.
            var markerV2 = SimpleImageMarkerV2(controller!!.context, CFMapLocation(CFLatLng(next.latitude, next.longitude)), null, icon, R.layout.map_marker_simple_img, next.index)
            markerV2.type = "track_point"
            itsPointMarkers.add(markerV2)
        }
        if (next.longitude < minLongitude) {
            assignValue = next.longitude.toFloat()
            minLongitude = assignValue
        }
        if (next.longitude > maxLongitude) {
            assignValue = next.longitude.toFloat()
            maxLongitude = assignValue
        }
        if (next.latitude > maxLatitude) {
            assignValue = next.latitude.toFloat()
            maxLatitude = assignValue
        }
        if (next.latitude < minLatitude) {
            assignValue = next.latitude.toFloat()
            minLatitude = assignValue
        }
    }
    // Closes the last segment; a trailing stay point leaves only one vertex, so nothing more is
    // drawn.
    if (currentPointCount >= 2) {
        val dotted = dpToPx(option.lineWidth.toFloat())
        trackLineMarkers.add(TrackLineMarkerV2(itsLocation, dotted, -8662467))
        trackSimpleMarkers.add(itsPointMarkers)
    }

    // The start gets an avatar image plus a stay marker numbered with begin.index, whichever type
    // the first point has.
    if (begin != null && option.beginImage != null) {
        val beginMarker = RoundCircleAsyncImageMarkerV2(controller!!.context, RoundCircleImageModel(CFMapLocation(CFLatLng(begin.latitude, begin.longitude)), nearResource.toSex(), option.beginImage))
        trackImageMarkers.add(beginMarker)
        trackStayMarkers.add(TrackStayMarkerV2(controller.context, CFMapLocation(CFLatLng(begin.latitude, begin.longitude)), begin.index))
    }
    if (end != null && option.endImage != null) {
        // The tag lets updateEndMarkerAlpha find this marker later.
        val endMarker = RoundCircleAsyncImageMarkerV2(controller!!.context, RoundCircleImageModel(CFMapLocation(CFLatLng(end.latitude, end.longitude)), nearResource.toSex(), option.endImage), markerTag = "line_end_marker")
        trackImageMarkers.add(endMarker)
    }

    // Lines are installed on the map view directly, while markers go through the layer.
    trackLineMarkers.forEach { it.installOverlay(controller!!.mapView) }
    updateMarkers(trackStayMarkers)
    updateMarkers(trackPointMarkers)
    updateMarkers(trackImageMarkers)

    if (updateCamera) {
        var displayMetrics = App.instance.resources.displayMetrics
        // The camera fits every input point; the padding is screen width divided by scaledDensity
        // and converted back, e.g. 1080 / 3 = 360 before dpToPx.
        var lTopRBottom = MapZoomHelper.boundsOf(option.points.map{
            CFLatLng(it.latitude, it.longitude)
        })
        controller!!.mapView.newLatLngBounds(
            false,
            lTopRBottom,
            (displayMetrics.widthPixels / displayMetrics.scaledDensity).dpToPx,
            (displayMetrics.widthPixels / displayMetrics.scaledDensity).dpToPx,
            0,
            null)
    }
    // When appending, lineHolder holds only the new overlays while the cache entry holds all of
    // them, so removeLine clears the whole line.
    lineHolder = TrackOverlayHolder(trackLineMarkers, trackPointMarkers, trackStayMarkers, trackSimpleMarkers, trackImageMarkers)
    if (deleteOldLine){
        lineCache.put("line-" + option.tag, lineHolder!!)
    }else{
        // Append the new overlays to the line already cached under the same tag
        if (lineCache.get("line-" + option.tag) != null && lineCache.get("line-" + option.tag) is TrackOverlayHolder){
            var oldLineItem = lineCache.get("line-" + option.tag) as TrackOverlayHolder
            oldLineItem.userTackLines.addAll(lineHolder!!.userTackLines)
            oldLineItem.scatterTrackMarkers.addAll(lineHolder!!.scatterTrackMarkers)
            oldLineItem.userStayAnnotations.addAll(lineHolder!!.userStayAnnotations)
            oldLineItem.userTackAnnotations.addAll(lineHolder!!.userTackAnnotations)
            oldLineItem.beginEndMarkers.addAll(lineHolder!!.beginEndMarkers)
            lineCache.put("line-" + option.tag, oldLineItem)
        }else{
            lineCache.put("line-" + option.tag, lineHolder!!)
        }
    }
}

    /**
     * Searches backward for the last marker tagged "line_end_marker"; it returns if none exists or
     * the alpha differs by under 0.0001.
     */
    fun updateEndMarkerAlpha(alpha: Float) {
        var endMarker: RoundCircleAsyncImageMarkerV2? = null
        lineHolder?.beginEndMarkers?.listIterator(lineHolder?.beginEndMarkers?.size?:0)?.let {
            while (it.hasPrevious()) {
                val iterator = it.previous()
                if (iterator.markerTag == "line_end_marker") {
                    endMarker = iterator
                    break
                }
            }
        }
        if (endMarker == null || abs(alpha - endMarker!!.alpha) < 0.0001f) {
            return
        }
        // The marker is recreated because its alpha is fixed at construction
        endMarker?.let { origin ->
            var model = origin.model
            origin.remove()
            // The holder list is updated as well, so the next search finds the new marker, not the
            // removed one.
            lineHolder?.beginEndMarkers?.remove(origin)
            RoundCircleAsyncImageMarkerV2(controller!!.context, model, alpha, "line_end_marker").let{ marker ->
                layer.updateLayer(marker)
                lineHolder?.beginEndMarkers?.add(marker)
            }
        }
    }

/**
 * Removes the cached overlays for the tag and refreshes the map even when nothing was cached;
 * lineHolder and the point lists are left as they were.
 */
fun removeLine(tag: String) {
    val lineItem = lineCache.remove("line-" + tag)

    if (lineItem is TrackOverlayHolder) {
        lineItem.removeMarkers()
    }
    this.controller?.mapView?.refresh()
}

    companion object
}
