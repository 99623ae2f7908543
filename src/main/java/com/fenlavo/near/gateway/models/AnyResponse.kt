package com.fenlavo.near.gateway.models

import androidx.annotation.Keep

/**
 * Any Response
 * Response for Any result type
 */
@Keep
class AnyResponse : ApiResponse<Any>()
