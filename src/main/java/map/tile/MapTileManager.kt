/*
 * Turns a trajectory configuration into one map bitmap for the registered BitmapListener.
 * loadTrajectoryMap may simplify the points, seeds GeoTileUtils with them and derives a zoom and
 * tile origin. It then downloads a static map built from title, subtitle and footer, or it
 * stitches raw tiles through loadTileSet when both title and subtitle are blank or the static
 * download yields nothing. Downloads run in a TileDownloadTask whose callback fires on the worker
 * thread, and TileRenderer paints the track unless the single-point or in-polygon cases keep the
 * image as is. setListener must come first, because reading the unset lateinit listener throws.
 */
package map.tile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import app.overlay.OverlayConfig
import app.overlay.TrajectoryModel
import map.geo.GeoTileUtils
import map.geo.LineSimplifier
import map.geo.TileRenderer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class MapTileManager(private val mContext: Context) {
    private val logTag: String = "CFMTManager"

    private val arcgisTileUrl: String = "https://server.arcgisonline.com/arcgis/rest/services/World_Street_Map/MapServer/tile/"
    /**
     * The base already carries a query string, so buildTileUrls only appends &x, &y and &z.
     */
    private val amapTileUrl: String = "https://webrd04.is.autonavi.com/appmaptile?lang=zh_cn&size=1&scale=1&style=7"

    private lateinit var listener: BitmapListener

    fun setListener(listener: BitmapListener) {
        this.listener = listener
    }

    /**
     * Expands one tile coordinate into the URLs covering a col by row picture. Non-square sizes
     * are divided by GeoTileUtils.gcd and then doubled until the sides differ by at least 2; depth
     * raises the zoom and scales the origin by 2^depth, and the grid shifts one tile back along
     * the longer side. Example: col 3, row 1 with divisor 1 skips the loop, so the URLs cover x =
     * tileX-1..tileX+1 at y = tileY and the zoom is unchanged.
     */
    private fun buildTileUrls(
        baseUrl: String,
        col: Int,
        row: Int,
        tileX: Int,
        tileY: Int,
        zoom: Int
    ): Array<String> {
        // 如果输入是正方形 (width == height)，直接返回原始URL
        if (col == row) {
            return arrayOf(baseUrl + "&x=" + tileX + "&y=" + tileY + "&z=" + zoom)
        }

        val commonFactor = GeoTileUtils.gcd(col, row)
        var reducedCol = col / commonFactor
        var reducedRow = row / commonFactor

        var depth = 0
        // The loop recomputes from the unreduced col and row using depth before it increments: for
        // 2 by 1 the passes give 2x1 (depth 1), then 4x2 (depth 2).
        while (abs(reducedCol - reducedRow) < 2) {
            reducedCol = col * 2.0.pow(depth.toDouble()).toInt()
            reducedRow = row * 2.0.pow(depth.toDouble()).toInt()
            depth++
        }

        val offsetX = if (col > row) -1 else 0
        val offsetY = if (row > col) -1 else 0

        val tileUrls = ArrayList<String>()
        val finalZoom = zoom + depth

        // Above zoom 18 the expansion is dropped and only the original tile URL is returned.
        if (finalZoom > 18) {
            return arrayOf(baseUrl + "&x=" + tileX + "&y=" + tileY + "&z=" + zoom)
        }

        // URLs are emitted row by row, the order in which TileDownloadTask lays out its cells.
        for (y in 0 until reducedRow) {
            for (x in 0 until reducedCol) {
                val newX = (tileX * 2.0.pow(depth.toDouble()) + x + offsetX).toInt()
                val newY = (tileY * 2.0.pow(depth.toDouble()) + y + offsetY).toInt()
                tileUrls.add("$baseUrl&x=$newX&y=$newY&z=$finalZoom")
            }
        }

        return tileUrls.toTypedArray<String>()
    }


    fun loadTrajectoryMap(movementTrajectoryMapModel: OverlayConfig): Unit {
        // Even empty input triggers a callback, with a blank transparent 256x256 bitmap delivered
        // on the calling thread.
        if (movementTrajectoryMapModel.trajectories.isEmpty()) {
            listener.onBitmapReady(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888))
            return
        }

        try {
            // 智能抽稀：仅在“开启简化”开关为真且点数超过 width 时执行
            val points = if (movementTrajectoryMapModel.simplifyEnabled && movementTrajectoryMapModel.trajectories.size > movementTrajectoryMapModel.width) {
                LineSimplifier.simplify(movementTrajectoryMapModel.trajectories, movementTrajectoryMapModel.height)
            } else {
                movementTrajectoryMapModel.trajectories
            }

            // GeoTileUtils receives the points before baseZoom and tileCounts are read from it.
            GeoTileUtils.initTrack(points)

            var zoom = GeoTileUtils.baseZoom()
            val picSize = GeoTileUtils.parseSize(movementTrajectoryMapModel.footer)
            val widthSize = picSize.first
            val heightSize = picSize.second

            // A non-square picture with at most one point lowers the zoom by the shorter side; for
            // example, a 3 by 2 size drops it by 2.
            if (widthSize != heightSize && points.size <= 1) {
                zoom -= min(widthSize, heightSize)
            }

            var tilesPicSize = GeoTileUtils.tileCounts(zoom)
            val tileWidth = tilesPicSize.first
            val tileHeight = tilesPicSize.second
            val sparsePoints = points
            // Only the first point decides the in-polygon case.
            val isInChina = ChinaBoundary.isInChina(points[0].longitude, points[0].latitude)
            if (movementTrajectoryMapModel.title.isBlank() && movementTrajectoryMapModel.subtitle.isBlank()) {
                loadTileSet(points, widthSize, heightSize, tileWidth, tileHeight, zoom, movementTrajectoryMapModel)
                return
            }

            val requestTask = TileDownloadTask()
            requestTask.setCallback(object : TileCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    deliverBitmap(isInChina, sparsePoints, bitmap, tileWidth, tileHeight, zoom, movementTrajectoryMapModel)
                }

                override fun onError() {
                    loadTileSet(sparsePoints, widthSize, heightSize, tileWidth, tileHeight, zoom, movementTrajectoryMapModel)
                }
            })
            // The static request is a widthSize by heightSize canvas with one URL at its top-left
            // cell. A null URL is skipped, so nothing downloads and onError falls back to
            // loadTileSet.
            requestTask.execute(
                widthSize.toString(),
                heightSize.toString(),
                buildAmapStaticUrl(
                    movementTrajectoryMapModel.title,
                    movementTrajectoryMapModel.subtitle,
                    movementTrajectoryMapModel.footer,
                    sparsePoints,
                    zoom,
                    widthSize,
                    heightSize
                )
            )
        } catch (exception: Exception) {
            // Exceptions before the task starts are only logged, and the listener then gets no
            // bitmap.
            Log.e(logTag, exception.toString())
        }
    }

    /**
     * Passes the static image through inside the polygon or for one point; otherwise it paints the
     * track as a 1 by 1 cell anchored at tileWidth, tileHeight and zoom.
     */
    private fun deliverBitmap(
        isInChina: Boolean,
        traffic: List<TrajectoryModel>,
        bitmap: Bitmap,
        tileWidth: Int,
        tileHeight: Int,
        zoom: Int,
        movementTrajectoryMapModel: OverlayConfig
    ) {
        if (isInChina || traffic.size == 1) {
            listener.onBitmapReady(bitmap)
        } else {
            // The configured color's 0x prefix becomes #, so 0xFF22A4F0 is parsed as #FF22A4F0.
            listener.onBitmapReady(
                TileRenderer.drawTile(
                    mContext,
                    bitmap,
                    tileWidth,
                    tileHeight,
                    zoom,
                    1,
                    1,
                    traffic,
                    color = Color.parseColor(movementTrajectoryMapModel.color.replace("0x", "#")),
                    scale = movementTrajectoryMapModel.scale,
                    showPoints = movementTrajectoryMapModel.points
                )
            )
        }
    }

    /**
     * title serves as the key and footer as the size. An empty title switches to buildApiStaticUrl
     * with subtitle as the host, and only that path defaults an empty footer to 500*500. With no
     * points, the result is null.
     */
    private fun buildAmapStaticUrl(title: String, subtitle: String, footer: String, traffic: List<TrajectoryModel>, zoom: Int, widthSize: Int, heightSize: Int): String? {
        val size = if (footer.isEmpty()) "500*500" else footer
        if (title.isEmpty()) {
            return buildApiStaticUrl(subtitle, size, traffic, zoom)
        }
        var staticURL: String? = null
        if (traffic.size == 1) {
            //紫色标记 #AC75FF
            val point = traffic[0]
            // Coordinates go longitude first and are zero-padded to six characters, so 116.4
            // becomes 116.40.
            val location = point.longitude.toString().padEnd(6, '0') + "," + point.latitude.toString().padEnd(6, '0')
            // A square size forces zoom 18 for the lone marker, which is labelled at the same
            // location.
            staticURL = "https://restapi.amap.com/v3/staticmap?location=" + location +
                    "&zoom=" + (if (widthSize == heightSize) 18 else zoom) + //方形尺寸设定18级
                    "&size=" + footer +
                    "&labels=,2,0,72,0xFFFFFF,0xAC75FF:" + location +
                    "&key=" + title
        } else if (traffic.size > 1) {
            //蓝色路径 #22A4F0
            val pathCoordinates: String = traffic.joinToString(";") { point: TrajectoryModel ->
                "${point.longitude.toString().padEnd(6, '0')},${point.latitude.toString().padEnd(6, '0')}"
            }
            if (pathCoordinates.isEmpty()) return null

            staticURL = "https://restapi.amap.com/v3/staticmap?zoom=" + zoom +
                    "&size=" + footer +
                    "&paths=15,0x22A4F0,1,,:" + pathCoordinates +
                    "&key=" + title
        }
        return staticURL
    }

    /**
     * Stitches the tile grid and paints the track over it. The origin and zoom for painting are
     * read back from the first URL, so they include buildTileUrls' shift and depth: a grid at
     * zoom+2 multiplies scale by max(1, 2) = 2, while an unchanged zoom keeps a factor of 1.
     */
    private fun loadTileSet(traffic: List<TrajectoryModel>, widthSize: Int, heightSize: Int, tileWidth: Int, tileHeight: Int, zoom: Int, movementTrajectoryMapModel: OverlayConfig) {
        try {
            val tileUrls = buildTileUrls(amapTileUrl, widthSize, heightSize, tileWidth, tileHeight, zoom)
            val first = Uri.parse(tileUrls.first())
            val localTileX = first.getQueryParameter("x")?.toInt() ?: tileWidth
            val localTileY = first.getQueryParameter("y")?.toInt() ?: tileHeight
            val localZoom = first.getQueryParameter("z")?.toInt() ?: zoom

            val requestTask = TileDownloadTask()
            requestTask.setCallback(object : TileCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    if (traffic.size == 1) {
                        listener.onBitmapReady(bitmap)
                        return
                    }
                    listener.onBitmapReady(
                        TileRenderer.drawTile(
                            mContext,
                            bitmap,
                            localTileX,
                            localTileY,
                            localZoom,
                            widthSize,
                            heightSize,
                            traffic,
                            color = Color.parseColor(movementTrajectoryMapModel.color.replace("0x", "#")),
                            scale = movementTrajectoryMapModel.scale * max(1, localZoom - zoom),
                            showPoints = movementTrajectoryMapModel.points
                        )
                    )
                }

                // When no tile loads, a blank 256x256 bitmap is still delivered.
                override fun onError() {
                    val bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
                    listener.onBitmapReady(bitmap)
                }
            })
            // The size strings come first, then every URL, which is the layout TileDownloadTask
            // reads.
            requestTask.execute(widthSize.toString(), heightSize.toString(), *tileUrls)
        } catch (exception: Exception) {
            Log.e(logTag, exception.toString())
        }
    }

    /**
     * Follows the key-based shapes under the host's /location/staticmap path, without a key. Empty
     * traffic leaves staticUrl empty, and ifEmpty turns that into null.
     */
    private fun buildApiStaticUrl(apiDomain: String, footer: String, traffic: List<TrajectoryModel>, zoom: Int): String? {
        var staticUrl = ""
        if (traffic.size == 1) {
            //紫色标记 #AC75FF
            val point = traffic[0]
            val location = point.longitude.toString().padEnd(6, '0') + "," + point.latitude.toString().padEnd(6, '0')
            staticUrl = "$apiDomain/location/staticmap?scale=1&location=" + location + "&zoom=" + zoom +
                    "&size=" + footer +
                    "&labels=,2,0,72,0xFFFFFF,0xAC75FF:" + location
        }
        if (traffic.size > 1) {
            //绿色路径 #7BD23D
            val pathCoordinates: String = traffic.joinToString(";") { point: TrajectoryModel ->
                "${point.longitude.toString().padEnd(6, '0')},${point.latitude.toString().padEnd(6, '0')}"
            }
            staticUrl = "$apiDomain/location/staticmap?zoom=" + zoom +
                    "&size=" + footer +
                    "&paths=15,0x7BD23D,1,,:" + pathCoordinates
        }
        return staticUrl.ifEmpty { null }
    }

}
