/*
 * Picks a per-brand strategy for pulling the "e" payload out of a notification-click bundle. The
 * Xiaomi and Redmi entries unwrap a MiPushMessage stored under "key_message" and fall back to the
 * bundle's own "e" string. The other entry reads only that string.
 */
package top.brimetor.push.receiver

import android.os.Bundle
import com.xiaomi.mipush.sdk.MiPushMessage
import org.json.JSONObject
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * BrandHandler: 根据品牌处理消息
 */
enum class BrandHandler(private val brand: String) {
    XIAOMI("xiaomi") {
        override fun handle(bundle: Bundle?): String {
            val message = bundle?.get("key_message")
            return try {
                if (message is MiPushMessage) {
                    val miPushMessage: MiPushMessage = message
                    // Parses the push content as JSON and returns its "e" member, re-serialized,
                    // only when that member is a JSON object. A string or absent "e" gives an
                    // empty string.
                    JSONObject(
                        miPushMessage.getContent() ?: ""
                    ).optJSONObject("e")?.toString() ?: ""
                } else {
                    bundle?.getString("e") ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CFBaseLogger.getInstance().log("CFPushLog", "小米解析数据异常：${e.message}")
                bundle?.getString("e") ?: ""
            }
        }
    },
    REDMI("redmi") {
        override fun handle(bundle: Bundle?): String {
            val message = bundle?.get("key_message")
            return try {
                if (message is MiPushMessage) {
                    val miPushMessage: MiPushMessage = message
                    JSONObject(
                        miPushMessage.content ?: ""
                    ).optJSONObject("e")?.toString() ?: ""
                } else {
                    bundle?.getString("e") ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CFBaseLogger.getInstance().log("CFPushLog", "红米解析数据异常：${e.message}")
                bundle?.getString("e") ?: ""
            }
        }
    },

    OTHER("other") {
        override fun handle(bundle: Bundle?): String {
            // 默认逻辑，假设数据在 "e" 字段
            return bundle?.getString("e") ?: ""
        }
    };

    abstract fun handle(bundle: Bundle?): String

    companion object {
        fun forBrand(brand: String): BrandHandler {
            // Entries are checked in declaration order by substring, so the brand "redmi" skips
            // XIAOMI and matches REDMI. An unmatched brand falls back to OTHER.
            return values().find { brand.contains(it.brand) } ?: OTHER
        }
    }
}
