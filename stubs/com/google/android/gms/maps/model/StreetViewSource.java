// Stand-in for Google Maps' com.google.android.gms.maps.model.StreetViewSource (play-services-maps).
package com.google.android.gms.maps.model;

/** Which panoramas Street View looks for: 0 any, 1 outdoor only. */
public final class StreetViewSource {
    private final int type;

    public StreetViewSource(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "StreetViewSource:" + (type == 1 ? "OUTDOOR" : "DEFAULT");
    }
}
