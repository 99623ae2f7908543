/*
 * Gson model with nullable fields, including an ItemEvent list. It reads account_id and
 * distinct_id from snake_case JSON keys.
 */
package top.brimetor.cf_base_analysis.shushu

import com.google.gson.annotations.SerializedName

data class ItemAnalysis(
    val timestamp: Long?,
    val biz: String?,
    @SerializedName("account_id")
    val accountId: String?,
    @SerializedName("distinct_id")
    val distinctId: String?,
    val events: List<ItemEvent>?,
)
