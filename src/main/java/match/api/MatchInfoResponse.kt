/*
 * Binds the generic ApiResponse to a MatchInfo payload.
 */
package match.api

import top.brimetor.cf_net.response.ApiResponse
import com.fenlavo.near.gateway.models.MatchInfo

class MatchInfoResponse : ApiResponse<MatchInfo>()
