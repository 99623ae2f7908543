/*
 * Callbacks invoked when an animation starts and when it ends.
 */
package top.brimetor.cf_mapview.refactor.iface

interface IAnimationListener {
    fun onAnimationEnd()
    fun onAnimationStart()
}
