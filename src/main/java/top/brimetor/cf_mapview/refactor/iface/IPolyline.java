/*
 * A drawn line's handle. setOptions applies a whole IPolylineOps, while each update method changes
 * one aspect such as color, width, texture view, join type or points.
 */
package top.brimetor.cf_mapview.refactor.iface;

import android.view.View;

import java.util.List;

import top.brimetor.cf_mapview.refactor.model.CFLatLng;

/**
 * Handle to a drawn line. getId() may return null, and the update methods change the existing
 * line in place.
 */
public interface IPolyline {

    void remove();

    void setOptions(IPolylineOps ops);

    String getId();

    float getZIndex();

    void setZIndex(float zIndex);

    void updateLineColor(int color);

    void updateLineWidth(float lineWidth);

    void updateTexture(View texture);

    void updateLineJoinType(int type);

    void updatePoints(List<CFLatLng> points);

}
