/*
 * Helpers for a map view: drawing an Android View into an ARGB_8888 bitmap, thinning a CFLatLng
 * polyline with Douglas-Peucker, and small coordinate operations for bounds, distance and
 * midpoints. convertViewToBitmap hands off to the private renderer with scale 1, which measures
 * and lays out the view itself before drawing. douglasPeucker recurses over sublists and uses
 * distanceToSegment, a flat distance in degree units, to choose where to split.
 */
package top.brimetor.cf_mapview.refactor.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.location.Location
import android.view.View
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class CFMapUtils {
    companion object {

        /**
         * Convert a view to bitmap,
         * with image scale and rounded corner parameters.
         * @param view
         * @param scale the scale of bitmap, [0,1], >=1 means no use.
         * @param roundedCorner whether round the corner of bitmap, Default is false
         * @param roundPixels the pixels of rounded corner
         * @param width maxWith of bitmap, if bitmap's size exceed, will scale to fit, if not set, ignore.
         * @param height maxHeight of bitmap, if bitmap's size exceed, will scale to fit, if not set, ignore.
         * @param rounded2Circle force rounded to circle like.
         */
        private fun convertViewToBitmapWithScale(
            view: View,
            scale: Float,
            roundedCorner: Boolean = false,
            roundPixels: Float = 0f,
            width: Float? = null,
            height: Float? = null,
            rounded2Circle: Boolean = false,
            reusedBitmap: Bitmap? = null
        ): Bitmap {
            //1. 手动测量和布局 View
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthMeasureSpec, heightMeasureSpec)
            // Layout at the measured size sets view.width and view.height, which the bitmap sizing
            // and clipping below read.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)

            //2. 创建一个没有背景的 Bitmap
            val bitmap: Bitmap
            // The offered bitmap is reused only when its size matches the view and it is
            // ARGB_8888; otherwise a new one is allocated.
            if (reusedBitmap == null ||
                reusedBitmap.width != view.width ||
                reusedBitmap.height != view.height ||
                reusedBitmap.config != Bitmap.Config.ARGB_8888
            ) {
                bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)!!
            } else {
                bitmap = reusedBitmap
                bitmap.eraseColor(Color.TRANSPARENT)
            }

            //3. 将 View 绘制到 Bitmap 上
            val canvas = Canvas(bitmap)

            var isRoundedCorner: Boolean = roundedCorner
            var corner: Float = roundPixels
            if (rounded2Circle) {
                // Half the shorter side by integer division: an 80x61 view gives min(40, 30) = 30,
                // turning a square into a circle.
                corner = (view.width / 2).coerceAtMost(view.height / 2).toFloat()
                isRoundedCorner = true
            }
            //4. 处理 rounded corner
            if (isRoundedCorner && corner > 0f) {
                val path = Path().apply {
                    addRoundRect(
                        RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()),
                        corner, corner,
                        Path.Direction.CW
                    )
                }
                canvas.clipPath(path)
            }

            view.draw(canvas)

            //5. 处理 bitmap scale
            var bitmapScale: Float = scale
            // Both limits must be positive to replace the scale argument; the smaller ratio keeps
            // the aspect: limits 100x100 on a 200x50 view give min(0.5, 2.0) = 0.5.
            if (width != null && height != null && width > 0f && height > 0f) {
                val widthScale = width / view.measuredWidth
                val heightScale = height / view.measuredHeight
                bitmapScale = min(widthScale, heightScale)
            }

            // Only a ratio strictly between 0 and 1 shrinks the image, so it is never enlarged;
            // the full-size bitmap is recycled once the copy exists.
            if (bitmapScale > 0f && bitmapScale < 1f) {
                val scaledBitmap: Bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (view.measuredWidth * bitmapScale).toInt(),
                    (view.measuredHeight * bitmapScale).toInt(),
                    false
                )
                bitmap.recycle()
                return scaledBitmap;
            }

            return bitmap
        }

        /**
         * 计算点到线段的距离
         */
        private fun distanceToSegment(
            p: CFLatLng,
            s1: CFLatLng,
            s2: CFLatLng
        ): Double {
            // Longitude is x and latitude is y in a flat plane, so the result is in degrees, not
            // meters.
            val A = p.longitude - s1.longitude
            val B = p.latitude - s1.latitude
            val C = s2.longitude - s1.longitude
            val D = s2.latitude - s1.latitude

            val dot = A * C + B * D
            val len_sq = C * C + D * D
            // param is the projection of p onto the segment as a fraction of its length; a
            // zero-length segment gets -1, so the distance falls back to s1.
            val param = if (len_sq != 0.0) {
                dot / len_sq
            } else {
                -1.0
            }

            var xx: Double
            var yy: Double

            when {
                param < 0 -> {
                    xx = s1.longitude
                    yy = s1.latitude
                }

                param > 1 -> {
                    xx = s2.longitude
                    yy = s2.latitude
                }

                else -> {
                    xx = s1.longitude + param * C
                    yy = s1.latitude + param * D
                }
            }

            // Example as (lon, lat): p=(1,1), s1=(0,0), s2=(2,0) gives C=2, D=0, dot=2, len_sq=4,
            // param 0.5, foot (1,0), distance 1.
            return sqrt((p.latitude - yy).pow(2) + (p.longitude - xx).pow(2))
        }

        /**
         * Douglas-Peucker 算法
         * 简单的策略就是求取线段内的点到此线段两端点的距离，若最大距离大于允许的值，则分为两段，
         * 若小于允许值，则抛弃线段中的所有点，留下两个端点，线段即被抽象化为直线段。
         * @param epsilon 允许的距离
         */
        fun douglasPeucker(points: List<CFLatLng>, epsilon: Double): List<CFLatLng> {
            val resultList = mutableListOf<CFLatLng>()
            // Two or fewer points cannot be simplified and come back as the same list, not a copy.
            if (points.size < 3) {
                return points
            }

            val startIndex = 0
            val endIndex = points.size - 1
            var maxDistance = 0.0
            var index = 0

            val firstPoint = points[startIndex]
            val lastPoint = points[endIndex]
            for (i in 1 until endIndex) {
                val distance = distanceToSegment(points[i], firstPoint, lastPoint)
                if (distance > maxDistance) {
                    index = i
                    maxDistance = distance
                }
            }

            if (maxDistance > epsilon) {
                // Both halves include the split point: five points split at 2 give halves 0..2 and
                // 2..4, as views over the input.
                val recResults1 = douglasPeucker(points.subList(startIndex, index + 1), epsilon)
                val recResults2 = douglasPeucker(points.subList(index, points.size), epsilon)
                // Dropping the last point of the first half removes the duplicate of the split
                // point that starts the second half.
                val partResult1 = recResults1.subList(0, recResults1.size - 1)
                val partResult2 = recResults2
                resultList.addAll(partResult1)
                resultList.addAll(partResult2)
            } else {
                // Every interior point lies within epsilon of the chord, so only the two endpoints
                // are kept.
                resultList.add(firstPoint)
                resultList.add(lastPoint)
            }
            return resultList
        }

        fun convertViewToBitmap(view: View, reusedBitmap: Bitmap? = null): Bitmap {
            return convertViewToBitmapWithScale(view, 1f, reusedBitmap = reusedBitmap)
        }

        fun getLatLngBounds(n: CFLatLng, s: CFLatLng): CFLatLngBounds {
            // Minimum and maximum are taken per component, so argument order does not matter; the
            // first point holds the smaller latitude and longitude.
            return CFLatLngBounds(
                CFLatLng(
                    n.latitude.coerceAtMost(s.latitude),
                    n.longitude.coerceAtMost(s.longitude)
                ),
                CFLatLng(
                    n.latitude.coerceAtLeast(s.latitude),
                    n.longitude.coerceAtLeast(s.longitude)
                )
            )
        }

        fun calculateLineDistance(start: CFLatLng, end: CFLatLng): Float {
            // A one-element array asks distanceBetween for the distance alone, in meters on the
            // WGS84 ellipsoid.
            val results = FloatArray(1)
            Location.distanceBetween(
                start.latitude,
                start.longitude,
                end.latitude,
                end.longitude,
                results
            )
            return results[0]
        }

        /**
         * 两点的中点位置
         */
        fun centerCoordinateForTwo(
            p1: CFLatLng,
            p2: CFLatLng
        ): CFLatLng {
            // A plain average of degrees, so longitudes 179 and -179 give 0.
            return CFLatLng(
                (p1.latitude + p2.latitude) / 2.0,
                (p1.longitude + p2.longitude) / 2.0
            )
        }
    }
}
