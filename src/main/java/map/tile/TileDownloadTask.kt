/*
 * Downloads image URLs on an AsyncTask worker and draws them as 256-pixel cells onto one bitmap.
 * The first two parameters give the columns and rows, and the remaining URLs fill the cells row by
 * row, so callers must order them to match. The TileCallback set beforehand is invoked inside
 * doInBackground, on the worker thread, with the bitmap if any cell loaded, otherwise with
 * onError.
 */
package map.tile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.AsyncTask
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL

class TileDownloadTask : AsyncTask<String?, Void?, String?>() {
    private var callback: TileCallback? = null

    // 设置回调
    fun setCallback(callback: TileCallback) {
        this.callback = callback
    }

    private val logTag = "HttpRequestTask"

    override fun doInBackground(vararg params: String?): String {
        // Null counts default to 1, but non-numeric strings throw from toInt before any download
        // starts.
        val tileX = params[0]?.toInt() ?: 1 // 横向瓦片数量
        val tileY = params[1]?.toInt() ?: 1 // 纵向瓦片数量

        // 创建最终拼接的Bitmap
        val finalBitmap = Bitmap.createBitmap(tileX * 256, tileY * 256, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)

        var successCount = 0 // 记录成功下载的瓦片数量
        var tileIndex = 2 // 从第3个参数开始是URL

        for (y in 0 until tileY) { // 外层循环控制行（Y轴）
            for (x in 0 until tileX) { // 内层循环控制列（X轴）
                // Fewer URLs than cells leave the remaining cells transparent, and URLs beyond
                // tileX*tileY are never read.
                if (tileIndex >= params.size) continue // 防止索引越界

                val mapURL = params[tileIndex++]
                // A null or empty URL still uses up its cell, so later URLs keep their positions.
                // The logged copy masks any key value, so &key=abc&x=1 logs as &key=***&x=1.
                if (mapURL.isNullOrEmpty()) continue

                // 日志中隐藏 key 参数
                val loggedUrl = mapURL.replace(Regex("([?&]key=)[^&]*"), "$1***")

                try {
                    val url = URL(mapURL)
                    val mURLConnection = url.openConnection() as HttpURLConnection

                    // 设置连接超时
                    mURLConnection.connectTimeout = 30000
                    // Tiles are fetched one after another, each allowing 30 s to connect and 30 s
                    // to read, so delays add up per cell.
                    mURLConnection.readTimeout = 30000
                    mURLConnection.requestMethod = "GET"
                    mURLConnection.setRequestProperty("Content-Type", "Application/json")
                    mURLConnection.setRequestProperty("CharSet", "UTF-8")
                    mURLConnection.setRequestProperty("Accept-CharSet", "UTF-8")

                    // 检查响应码
                    val responseCode = mURLConnection.responseCode
                    // Non-200 responses and bodies that BitmapFactory cannot decode leave the cell
                    // transparent and do not count as a success.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val `is` = mURLConnection.inputStream
                        val tileBitmap: Bitmap? = BitmapFactory.decodeStream(`is`)

                        if (tileBitmap != null) {
                            // 计算当前瓦片在最终Bitmap中的位置
                            val posX = x * 256f
                            val posY = y * 256f

                            // 绘制当前瓦片到最终Bitmap
                            canvas.drawBitmap(tileBitmap, posX, posY, null)
                            // A single successful cell is enough for the whole canvas to be
                            // reported as ready.
                            successCount++

                            // 释放单个瓦片资源
                            tileBitmap.recycle()
                        }
                    } else {
                        Log.e(logTag, "HTTP请求失败. 响应码: $responseCode, URL: $loggedUrl")
                    }

                    // 关闭连接
                    mURLConnection.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(logTag, "下载瓦片失败: $loggedUrl", e)
                }
            }
        }

        // 处理最终瓦片
        if (successCount > 0) {
            // 成功拼接瓦片，返回最终Bitmap
            callback?.onBitmapReady(finalBitmap)
        } else {
            // 没有成功下载任何瓦片，返回错误
            callback?.onError()
            // The canvas is recycled only on the error path; on success it goes to the callback.
            finalBitmap.recycle()
        }

        // The return value carries nothing; results travel only through the callback.
        return ""
    }

    /**
     * Every completed doInBackground returns an empty string, so this logs the debug line with
     * empty content; AsyncTask skips it after cancellation.
     */
    override fun onPostExecute(result: String?) {
        if (result != null) {
            Log.d(logTag, "服务器响应内容: " + result)
        } else {
            Log.e(logTag, "网络请求失败.")
        }
    }
}
