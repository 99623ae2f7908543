package com.brimetor.app_usage.data_record

/**
 * One batch of usage records for upload: the entries (key, st, et, d, appName), their kind, when
 * the batch was taken and the short name of the time zone.
 */
data class LocalData(
    val data: List<Map<String, Any?>>,
    val type: String,
    val ts: Long,
    val tz: String
)
