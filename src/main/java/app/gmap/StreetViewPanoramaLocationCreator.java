/*
 * Rebuilds a StreetViewPanoramaLocation from a safe-parcel object: an array of links in field 2, a
 * nested LatLng in field 3 and a string in field 4. The fields are read in any order until the
 * object's end and passed to the constructor in that id order.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

/* Reads a StreetViewPanoramaLocation from its safe-parcel form; locals are named after the field id they hold. */
public final class StreetViewPanoramaLocationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All three stay null if their field is absent.
        StreetViewPanoramaLink[] links2 = null;
        LatLng position3 = null;
        String string4 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string4 = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    // Decoded as a nested parcelable through LatLng.CREATOR.
                    position3 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                }
            } else {
                // createTypedArray reads a count and then each element through
                // StreetViewPanoramaLink.CREATOR, yielding a new array that replaces any earlier
                // value.
                links2 = SafeParcelReader.createTypedArray(parcel, header, StreetViewPanoramaLink.CREATOR);
            }
        }
        // Fails if reading overran the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StreetViewPanoramaLocation(links2, position3, string4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaLocation[i];
    }
}
