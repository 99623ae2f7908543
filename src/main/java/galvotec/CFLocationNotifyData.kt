package galvotec

/**
 * As a data class, two instances with equal fields compare equal.
 */
data class CFLocationNotifyData(
    val notifyDrawable: Int,
    val notifyId: Int,
    val appName: String,
    val notifyContent: String,
    val packageName: String
)
