// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions.
package com.amap.api.maps.model;

import java.util.ArrayList;

/** How a marker is drawn; the setters return the options for chaining. */
public final class MarkerOptions {
    private LatLng position;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private float alpha = 1f;
    private float zIndex;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
        return this;
    }

    /** Frames of an animated icon; the first one is drawn. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> frames) {
        icons.clear();
        if (frames != null) {
            icons.addAll(frames);
        }
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icons.isEmpty() ? null : icons.get(0);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getZIndex() {
        return zIndex;
    }

    public String getTitle() {
        return title;
    }
}
