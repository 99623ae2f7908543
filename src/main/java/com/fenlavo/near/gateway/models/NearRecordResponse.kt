package com.fenlavo.near.gateway.models

import androidx.annotation.Keep

/**
 * Near Record Response
 * Response for Near Record type
 */
@Keep
class NearRecordResponse : ApiResponse<NearRecord>()
