/*
 * Rebuilds a PointOfInterest from a safe-parcel object: a nested LatLng in field 2 and strings in
 * fields 3 and 4. The fields are read in any order up to the object's end and passed to the
 * constructor in id order.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PointOfInterest;

/* Reads a PointOfInterest from its safe-parcel form; locals are named after the field id they hold. */
public final class PointOfInterestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All three stay null if their field is missing; this reader itself requires no field.
        LatLng position = null;
        String string3 = null;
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
                    string3 = SafeParcelReader.createString(parcel, header);
                }
            } else {
                // createParcelable decodes through LatLng.CREATOR and uses the size in the field
                // header to leave the parcel just past the nested object.
                position = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            }
        }
        // Fails if reading overran the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PointOfInterest(position, string3, string4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PointOfInterest[i];
    }
}
