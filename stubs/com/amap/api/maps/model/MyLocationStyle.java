// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle.
package com.amap.api.maps.model;

/** How the own location is shown; the setters return the style for chaining. */
public final class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    /**
     * These are stored but nothing here reads them; AMap draws the location's accuracy circle with
     * them.
     */
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;
    private int myLocationType;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
