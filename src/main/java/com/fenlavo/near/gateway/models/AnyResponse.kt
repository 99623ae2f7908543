package com.fenlavo.near.gateway.models

import androidx.annotation.Keep
import top.brimetor.cf_net.response.ApiResponse

/**
 * Any Response
 * Response for Any result type
 */
@Keep
class AnyResponse : ApiResponse<Any>()
