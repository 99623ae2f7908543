// Stand-in for Google Maps' com.google.android.gms.maps.model.PatternItem (play-services-maps).
package com.google.android.gms.maps.model;

/** One item of a stroke pattern: its type (0 dash, 1 dot, 2 gap) and length in pixels. */
public class PatternItem {
    private final int type;
    private final Float length;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public String toString() {
        return "[PatternItem: type=" + type + " length=" + length + "]";
    }
}
