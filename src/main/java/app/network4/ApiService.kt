package app.network4

import match.api.MatchInfoResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import top.brimetor.cf_net.response.ApiResponse

/** Calls the app makes on its own server. */
interface ApiService {
    /** The partner the user is matched with, for the home-screen widgets. */
    @GET("match/info")
    suspend fun matchInfo(): MatchInfoResponse

    /** Marks the user online now. */
    @POST("user/online")
    suspend fun updateLastOnline(): ApiResponse<Any>

    @FormUrlEncoded
    @POST("user/heartbeat")
    suspend fun sendHeartbeat(@Field("extra") extra: String): ApiResponse<Any>
}
