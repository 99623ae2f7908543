package widget

import com.fenlavo.near.gateway.models.MatchInfo

/**
 * What a home-screen widget draws: status 1 once the match info is loaded, 0 while it is loading.
 */
data class AppWidgetState(
    val status: Int = 0,
    val info: MatchInfo? = null,
)
