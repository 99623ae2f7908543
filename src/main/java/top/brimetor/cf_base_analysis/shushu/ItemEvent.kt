package top.brimetor.cf_base_analysis.shushu

/**
 * 定义Event
 */
data class ItemEvent(
    val name: String,
    val properties: Map<String, Any>
)
