package match.api

import com.fenlavo.near.gateway.models.ApiResponse
import com.fenlavo.near.gateway.models.MatchInfo

/**
 * Binds ApiResponse's type parameter to MatchInfo as a named class.
 */
class MatchInfoResponse : ApiResponse<MatchInfo>()
