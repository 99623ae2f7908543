/*
 * Converts WGS-84 latitude and longitude to GCJ-02, but only for points inside a rough outline of
 * mainland China. The outline is parsed once into (latitude, longitude) pairs, and isOutOfChina
 * runs a point-in-polygon test on it. When that test says outside, transform returns the input
 * unchanged. Otherwise transform feeds the point, shifted by 105° longitude and 35° latitude,
 * through transformLat and transformLon, then converts the results to degrees using the
 * ellipsoid's curvature at that latitude.
 */
package app.renririo

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 *  WGS84坐标 -> 火星坐标(GCJ-02) 转换工具
 */
object CoordinateConverter {

    private const val PI = 3.14159265358979324

    // Krasovsky 1940
    private const val SEMI_MAJOR_AXIS = 6378245.0
    /**
     * Square of the first eccentricity of the same ellipsoid; it enters both curvature radii used
     * in transform.
     */
    private const val ECCENTRICITY_SQ = 0.00669342162296594323

    /**
     * 中国大陆大致外轮廓点，每对是 (纬度, 经度)，各点之间以冒号分隔
     */
    private val chinaPolygon = ("30.697649,80.073966:32.684043,78.739862:32.57601,79.355603:35.592633,77.585349:37.101039,74.583615:38.760278,73.788285:39.575836,73.480414\n" +
            ":40.693828,75.866408:42.079645,80.099622:42.136746,80.04831:44.194847,80.433147:45.009533,79.945686:45.74838,82.306024:47.266812,83.101355:47.127351,85.53866\n" +
            ":48.471478,85.795219:49.218335,87.72515:46.939119,90.906475:46.109478,91.034755:45.122523,91.393936:44.283727,95.396248:42.640438,99.787064:42.413551,107.381194\n" +
            ":42.753573,110.30161:43.892062,111.943584:44.535654,111.22522:45.136026,112.456701:44.809326,113.765148:45.424863,114.534824:45.819615,114.817038:46.811899,119.896895\n" +
            ":47.6654,117.433934:47.544314,115.484091:49.846834,116.715572:50.412524,119.104104:52.552949,120.104682:53.265108,119.283208:53.61659,123.644702:52.459697,126.261598\n" +
            ":52.17741,126.723403:48.901782,130.623091:49.102638,130.600835:49.102638,130.600835:48.511257,135.090607:45.033824,133.115108:42.569626,130.715374:40.116499,124.401943\n" +
            ":27.74465,122.173673:19.618713,117.820313:20.046569,116.908436:22.306652,114.439835:22.479966,114.431992:22.479966,114.431992:22.555433,114.316874:22.555433,114.16891\n" +
            ":22.536208,114.15147:22.527374,114.109275:22.528413,114.090709:22.525815,114.083958:22.510223,114.072706:22.502427,114.062579:22.499309,114.059204:22.498789,114.050202\n" +
            ":22.500348,114.028261:22.45383,113.92679:22.375559,113.850827:22.215257,113.55212:22.2017,113.538326:22.174491,113.533165:22.155404,113.544157:22.141405,113.55492\n" +
            ":22.120191,113.553546:22.103218,113.554233:22.081912,113.569724:22.066226,113.565492:9.053523,115.498858:3.757409,109.03619:13.149307,109.911758:18.91683,106.472025\n" +
            ":21.524901,108.056705:21.600377,107.180209:22.004358,106.640078:22.57816,106.500044:23.067347,105.57676:23.177734,104.991618:22.970684,104.881591:22.143964,101.595793\n" +
            ":20.939529,101.818049:21.925182,99.036486:24.423915,97.203182:26.798518,92.143729:30.697649,80.073966")
        .trim().split(":").map {
            val parts = it.split(",").map { p -> p.toDouble() }
            parts[0] to parts[1]
        }

    /**
     * 判断一个点是否在中国大陆轮廓之外
     */
    fun isOutOfChina(lat: Double, lon: Double): Boolean {
        // This is ray casting along the point's meridian toward higher latitude, walking every
        // edge (j, i) with j trailing i. An odd number of crossings means the point is inside.
        var inside = false
        val n = chinaPolygon.size
        var j = n - 1
        for (i in 0 until n) {
            val (lat_i, lon_i) = chinaPolygon[i]
            val (lat_j, lon_j) = chinaPolygon[j]
            // Only edges whose longitudes straddle lon are counted, which guarantees lon_j !=
            // lon_i on the next line. Repeated consecutive points therefore never cause a division
            // by zero.
            if ((lon_i > lon) != (lon_j > lon)) {
                val x = (lat_j - lat_i) * (lon - lon_i) / (lon_j - lon_i) + lat_i
                if (lat < x) inside = !inside
            }
            j = i
        }
        return !inside
    }


    /**
     * WGS-84 转 火星坐标系 (GCJ-02)
     * 在中国大陆以外地区返回原坐标
     * @param wgLon WGS-84 经度
     * @param wgLat WGS-84 纬度
     * @return DoubleArray[lat, lon] 火星坐标
     */
    fun transform(wgLon: Double, wgLat: Double): DoubleArray {
        // The arguments come in (lon, lat) order, but the result is [lat, lon]; a point outside
        // the outline returns as [wgLat, wgLon].
        if (isOutOfChina(wgLat, wgLon)) {
            return doubleArrayOf(wgLat, wgLon)
        }

        var dLat = transformLat(wgLon - 105.0, wgLat - 35.0)
        var dLon = transformLon(wgLon - 105.0, wgLat - 35.0)

        val radLat = wgLat / 180.0 * PI
        val magic = sin(radLat)
        // The value 1 − e²·sin²φ; at the equator it is 1, so the two radii below reduce to a(1−e²)
        // and a.
        val magicSqrt = 1 - ECCENTRICITY_SQ * magic * magic
        val sqrtMagic = sqrt(magicSqrt)

        // The offset is divided by the meridian radius a(1−e²)/(1−e²sin²φ)^1.5 and scaled by 180/π
        // into degrees. dLon uses the parallel radius a·cosφ/√(1−e²sin²φ) instead.
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ)) / (magicSqrt * sqrtMagic) * PI)
        dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * cos(radLat) * PI)

        val mgLat = wgLat + dLat
        val mgLon = wgLon + dLon

        return doubleArrayOf(mgLat, mgLon)
    }

    /**
     * For x = lon − 105 and y = lat − 35, this is a polynomial with a √|x| term plus sine series,
     * each scaled by 2/3.
     */
    fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    /**
     * It has the same shape as transformLat with its own coefficients, and all of its sine terms
     * depend on x only.
     */
    fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
