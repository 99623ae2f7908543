/*
 * Status codes carried in CFShareResult payloads returned to Flutter share calls.
 */
package top.brimetor.cf_share

enum class CFShareResultCode {
    ok,
    notInstall,
    paramsErr,
    notSupport,
    unKnow
}
