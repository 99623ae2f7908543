/*
 * Lists the two share targets, each given an index.
 */
package top.brimetor.cf_tencent

public enum class SharePlatform constructor(index: Int) {
    QChat(0),
    QZone(1),
}
