package app.network4

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Track upload endpoint, obtained through ApiClient.create. Each point is a map
 * {lat, lng, accuracy, time}, time in epoch milliseconds.
 */
@JvmSuppressWildcards
interface TrackApi {
    @POST("track/upload")
    suspend fun uploadTrack(@Body points: List<Map<String, Any>>): ResponseBody
}
