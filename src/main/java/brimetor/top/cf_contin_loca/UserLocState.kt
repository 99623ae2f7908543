/*
 * Labels a user as staying or moving, each with a fixed code.
 */
package brimetor.top.cf_contin_loca

enum class UserLocState(val what:Int) {
    STAY(1934),
    MOVE(1935)
    ;

}
