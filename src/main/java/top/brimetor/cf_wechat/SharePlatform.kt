/*
 * Names two share targets, Wechat and WechatCircle, each given an index.
 */
package top.brimetor.cf_wechat

enum class SharePlatform(index: Int) {
    Wechat(0),
    WechatCircle(1)
}
