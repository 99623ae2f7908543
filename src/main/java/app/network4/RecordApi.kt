package app.network4

import brimetor.top.cf_device_record.kotlin.model.UseRecord
import retrofit2.http.Body
import retrofit2.http.POST
import top.brimetor.cf_net.response.ApiResponse

/** Device records sent to the app's own server. */
interface RecordApi {
    /** Uploads one batch of records; the reply's code is 200 when the server has stored them. */
    @POST("records/upload")
    suspend fun upload(@Body records: List<UseRecord>): ApiResponse<Any>
}
