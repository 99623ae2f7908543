package com.fenlavo.near.gateway.models

import androidx.annotation.Keep
import top.brimetor.cf_net.response.ApiResponse

/**
 * Near Record Response
 * Response for Near Record type
 */
@Keep
class NearRecordResponse : ApiResponse<NearRecord>()
