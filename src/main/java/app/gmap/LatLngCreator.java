/*
 * Rebuilds a LatLng from a safe-parcel object by reading its tagged fields up to the object's end
 * offset, then passing the two coordinates to the LatLng constructor.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

/* Reads a LatLng from its safe-parcel form: field 2 is the latitude, field 3 the longitude. */
public final class LatLngCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel offset just past this object; the loop below stops there and accepts
        // the fields in any order.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A missing coordinate stays 0.0; if a field id repeats, the last value read wins.
        double latitude = 0.0d;
        double longitude = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    longitude = SafeParcelReader.readDouble(parcel, header);
                }
            } else {
                latitude = SafeParcelReader.readDouble(parcel, header);
            }
        }
        // Fails if the read position is not exactly at the end offset, for example when a field
        // ran past the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LatLng(latitude, longitude);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new LatLng[i];
    }
}
