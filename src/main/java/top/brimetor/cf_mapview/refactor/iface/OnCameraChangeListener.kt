/*
 * Optional callbacks for camera movement and its completion; both default empty.
 */
package top.brimetor.cf_mapview.refactor.iface

interface OnCameraChangeListener {
    fun onCameraChange() {}
    fun onCameraChangeFinish() {}
}
