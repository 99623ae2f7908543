package top.brimetor.cf_mapview.refactor.iface

import android.view.View

/**
 * Supplies both the info window frame and its contents as non-null views.
 */
interface IInfoWindowAdapter {
    val infoContents: View
    val infoWindow: View
}
