/*
 * Retrofit push endpoints that each POST a map as the JSON body with fixed headers and suspend for
 * an ApiResponse.
 */
package top.brimetor.push.http

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import top.brimetor.cf_net.response.ApiResponse

/**
 * Keeps the Map value types free of wildcards for Retrofit.
 */
@JvmSuppressWildcards
interface PushReportApi {
  @Headers("useAes:false", "businessType:push")
  @POST("/devices/report")
  suspend fun reportPush(
    @Body data: Map<String, Any>,
  ): ApiResponse<Any>

  /// 模拟推送
  @Headers("useAes:false", "businessType:push")
  @POST("/mocks/create_push")
  suspend fun createMockPush(
    @Body data: Map<String, Any?>,
  ): ApiResponse<Any>
}
