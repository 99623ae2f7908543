// Stand-in for Google Maps' com.google.android.gms.maps.model.StyleSpan (play-services-maps).
package com.google.android.gms.maps.model;

/** A stroke style over a number of a line's segments. */
public final class StyleSpan {
    private final StrokeStyle style;
    private final double segments;

    public StyleSpan(StrokeStyle style, double segments) {
        this.style = style;
        this.segments = segments;
    }
}
