/*
 * Holds a fixed polygon of latitude,longitude vertices and tests whether a coordinate lies inside
 * it. isInChina parses the packed string into a fresh vertex list on every call and passes it with
 * the point to PolyUtil.containsLocation, so nothing is cached between checks.
 */
package map.tile

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

//中国领土范围数据和判断方法
object ChinaBoundary {

    /**
     * Vertices are colon-separated latitude,longitude pairs, and the last pair repeats the first.
     * Each embedded newline trails a longitude token, and Java's double parsing trims it as
     * whitespace.
     */
    private val boundaryData: String = "30.697649,80.073966:32.684043,78.739862:32.57601,79.355603:35.592633,77.585349:37.101039,74.583615:38.760278,73.788285\n" + ":39.575836,73.480414:40.693828,75.866408:42.079645,80.099622:42.136746,80.04831:44.194847,80.433147:45.009533,79.945686\n" +
            ":45.74838,82.306024:47.266812,83.101355:47.127351,85.53866:48.471478,85.795219:49.218335,87.72515:46.939119,90.906475\n" +
            ":46.109478,91.034755:45.122523,91.393936:44.283727,95.396248:42.640438,99.787064:42.413551,107.381194:42.753573,110.30161\n" +
            ":43.892062,111.943584:44.535654,111.22522:45.136026,112.456701:44.809326,113.765148:45.424863,114.534824:45.819615,114.817038\n" +
            ":46.811899,119.896895:47.6654,117.433934:47.544314,115.484091:49.846834,116.715572:50.412524,119.104104:52.552949,120.104682\n" +
            ":53.265108,119.283208:53.61659,123.644702:52.459697,126.261598:52.17741,126.723403:48.901782,130.623091:49.102638,130.600835\n" +
            ":49.102638,130.600835:48.511257,135.090607:45.033824,133.115108:42.569626,130.715374:40.116499,124.401943:27.74465,122.173673\n" +
            ":19.618713,117.820313:20.046569,116.908436:22.306652,114.439835:22.479966,114.431992:22.479966,114.431992:22.555433,114.316874\n" +
            ":22.555433,114.16891:22.536208,114.15147:22.527374,114.109275:22.528413,114.090709:22.525815,114.083958:22.510223,114.072706\n" +
            ":22.502427,114.062579:22.499309,114.059204:22.498789,114.050202:22.500348,114.028261:22.45383,113.92679:22.375559,113.850827\n" +
            ":22.215257,113.55212:22.2017,113.538326:22.174491,113.533165:22.155404,113.544157:22.141405,113.55492:22.120191,113.553546\n" +
            ":22.103218,113.554233:22.081912,113.569724:22.066226,113.565492:9.053523,115.498858:3.757409,109.03619:13.149307,109.911758\n" +
            ":18.91683,106.472025:21.524901,108.056705:21.600377,107.180209:22.004358,106.640078:22.57816,106.500044:23.067347,105.57676\n" +
            ":23.177734,104.991618:22.970684,104.881591:22.143964,101.595793:20.939529,101.818049:21.925182,99.036486:24.423915,97.203182\n" +
            ":26.798518,92.143729:30.697649,80.073966"

    // 解析预设坐标并生成LatLng列表
    private fun getBoundaryPoints(): MutableList<LatLng> {
        val boundaryPoints = mutableListOf<LatLng>()
        for (boundary in boundaryData.split(":")) {
            val parts = boundary.split(",")
            if (parts.size == 2) {
                val latitude = parts[0].toDouble() // 数据格式为latitude,longitude
                val longitude = parts[1].toDouble()
                boundaryPoints.add(LatLng(latitude, longitude))
            }
        }
        return boundaryPoints
    }

    /**
     * 检查指定坐标点是否位于文中领土范围内
     * @param latitude 待检查纬度
     * @param longitude 待检查经度
     */
    fun isInChina(longitude: Double, latitude: Double): Boolean {
        // Arguments arrive longitude first and are swapped into LatLng(latitude, longitude);
        // MapTileManager passes the first track point in that order.
        return isPointInPolygon(LatLng(latitude, longitude), getBoundaryPoints())
    }

    // 判断点是否在多边形内（非测地线）
    fun isPointInPolygon(point: LatLng, polygon: List<LatLng>): Boolean {
        // With geodesic false, PolyUtil treats each edge as a rhumb line rather than a
        // great-circle arc, and it closes the ring between the last and first vertex.
        return PolyUtil.containsLocation(point, polygon, false)
    }
}
