// Stand-in for Google Maps' com.google.android.gms.maps.model.PolylineOptions (play-services-maps).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a line is made with; a line keeps its options and changes them. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xFF000000;
    private float zIndex;
    private boolean roundCaps;
    private int jointType;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The line is drawn with round caps when both ends have one. */
    public PolylineOptions startCap(RoundCap cap) {
        // Either cap alone sets round caps for both ends and the argument is ignored; Google Maps
        // keeps the start and end caps apart.
        roundCaps = true;
        return this;
    }

    public PolylineOptions endCap(RoundCap cap) {
        roundCaps = true;
        return this;
    }

    /** 0 mitered, 1 bevelled, 2 round. */
    public PolylineOptions jointType(int type) {
        jointType = type;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean hasRoundCaps() {
        return roundCaps;
    }

    public int getJointType() {
        return jointType;
    }
}
