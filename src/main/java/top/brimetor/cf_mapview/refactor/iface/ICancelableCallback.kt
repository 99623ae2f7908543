/*
 * Callback for an operation that either finishes or gets cancelled.
 */
package top.brimetor.cf_mapview.refactor.iface

interface ICancelableCallback {
    fun onCancel()
    fun onFinish()
}
