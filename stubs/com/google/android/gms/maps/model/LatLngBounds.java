// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLngBounds (play-services-maps).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.gmap.LatLngBoundsCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A latitude/longitude rectangle by its south-west and north-east corners; parcels as fields 2 and 3. */
public final class LatLngBounds extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LatLngBounds> CREATOR = new LatLngBoundsCreator();

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check here; Google Maps throws IllegalArgumentException when the south-west latitude is
     * above the north-east one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 2, southwest, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, northeast, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
