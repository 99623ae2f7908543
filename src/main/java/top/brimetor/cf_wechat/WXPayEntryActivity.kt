/*
 * Reuses WXEntryActivity's handling unchanged under a second activity class.
 */
package top.brimetor.cf_wechat

class WXPayEntryActivity: WXEntryActivity() {

}
