/*
 * Neither method receives the marker whose window is being shown.
 */
package top.brimetor.cf_mapview.refactor.iface;

import android.view.View;

/**
 * Supplies the info window frame and its contents; a null view leaves that part to the map.
 */
public interface IInfoWindowAdapter {
    View getInfoContents();

    View getInfoWindow();
}
