/*
 * Turns an ItemAnalysis and each of its ItemEvents into plain maps keyed by the JSON field names.
 * A null events list stays null.
 */
@file:JvmName("ItemAnalysisKt")

package top.brimetor.cf_base_analysis.shushu

fun ItemEvent.toMap(): Map<String, Any?> = mapOf(
    "name" to this.name,
    "properties" to this.properties
)

fun ItemAnalysis.toMap(): Map<String, Any?> = mapOf(
    "timestamp" to this.timestamp,
    "biz" to this.biz,
    "account_id" to this.accountId,
    "distinct_id" to this.distinctId,
    "events" to this.events?.map { it.toMap() }
)
