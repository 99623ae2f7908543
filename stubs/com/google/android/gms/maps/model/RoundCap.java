// Stand-in for Google Maps' com.google.android.gms.maps.model.RoundCap (play-services-maps).
package com.google.android.gms.maps.model;

/** A rounded end of a line. */
public final class RoundCap {
}
