/*
 * Rebuilds a LatLngBounds from a SafeParcelable-encoded Parcel that holds two nested LatLng
 * corners: id 2 for southwest and id 3 for northeast.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Either corner stays null if its field is missing, and the constructor receives both as
        // they were found.
        LatLng southwest = null;
        LatLng northeast = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                // Reads a length-prefixed nested object through LatLng.CREATOR, which uses up this
                // field's bytes.
                southwest = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                northeast = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            }
        }
        // Rejects the parcel if reading did not stop at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LatLngBounds(southwest, northeast);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LatLngBounds[i];
    }
}
