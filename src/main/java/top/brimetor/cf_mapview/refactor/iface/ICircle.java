/*
 * A drawn circle's properties, each as a getter paired with a setter, plus remove to take the
 * circle off the map. The center is read through getLatLng but written through setCenter.
 */
package top.brimetor.cf_mapview.refactor.iface;

import top.brimetor.cf_mapview.refactor.model.CFLatLng;

/**
 * Handle to a drawn circle; setters change the circle on the map in place. Radius is in metres.
 */
public interface ICircle {

    int getFillColor();

    void setFillColor(int fillColor);

    CFLatLng getLatLng();

    void setCenter(CFLatLng latLng);

    double getRadius();

    void setRadius(double radius);

    int getStrokeColor();

    void setStrokeColor(int strokeColor);

    float getStrokeWidth();

    void setStrokeWidth(float strokeWidth);

    float getZIndex();

    void setZIndex(float zIndex);

    boolean isClickable();

    void setClickable(boolean enable);

    boolean isVisible();

    void setVisible(boolean visible);

    void remove();
}
