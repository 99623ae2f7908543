/*
 * Share results marked isShare: success is code 0, failure is -1.
 */
package top.brimetor.cf_tencent.model

/** Share outcomes. */
object ShareEvent {
    fun success() = ShareEvents(0, "分享成功", isShare = true)

    fun failure(message: String) = ShareEvents(-1, message, isShare = true)
}
