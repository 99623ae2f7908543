/*
 * Callback that receives the user's updated location as a CFLatLng.
 */
package top.brimetor.cf_mapview.refactor.iface

import top.brimetor.cf_mapview.refactor.model.CFLatLng

interface OnMyLocationChangeListener {
    fun onChanged(latLng: CFLatLng)
}
