/*
 * Rebuilds a VisibleRegion from a SafeParcelable-encoded Parcel. Ids 2 to 5 are four LatLng
 * corners and id 6 is a LatLngBounds, and each nested object is read by its own creator.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class VisibleRegionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every corner and the bounds default to null, so a missing field reaches the
        // VisibleRegion constructor as null.
        LatLng nearLeft = null;
        LatLng nearRight = null;
        LatLng farLeft = null;
        LatLng farRight = null;
        LatLngBounds latLngBounds = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Ids are tested in order from 2 to 6. Any id outside that range is skipped by its
            // header size, and a repeated id overwrites the earlier value.
            if (fieldId == 2) {
                nearLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 3) {
                nearRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 4) {
                farLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 5) {
                farRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                latLngBounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
            }
        }
        // Throws if the last field did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VisibleRegion[i];
    }
}
