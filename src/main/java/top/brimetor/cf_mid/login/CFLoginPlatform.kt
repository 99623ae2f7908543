/*
 * Enumerates the two login platforms, wechat and qq, as constants.
 */
package top.brimetor.cf_mid.login

enum class CFLoginPlatform {
    wechat, qq
}
