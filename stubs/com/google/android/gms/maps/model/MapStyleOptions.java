// Stand-in for Google Maps' com.google.android.gms.maps.model.MapStyleOptions (play-services-maps).
package com.google.android.gms.maps.model;

/** A map style given as its JSON text. */
public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "MapStyleOptions{" + json + "}";
    }
}
