/*
 * Maps login outcomes to integer codes; only notInstall is negative.
 */
package top.brimetor.cf_login

enum class CfLoginCode(val code: Int) {
    ok(200),
    notInstall(-1),
    cancel(204),
    notSupport(404),
    other(700),
    fail(500)

}
