/*
 * Rebuilds a CameraPosition from a Parcel in the SafeParcelable layout by reading tagged fields
 * until the object's end offset. Ids 2 to 5 fill target, zoom, tilt and bearing, and any other id
 * is skipped.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is an absolute parcel position, not a length, which is why the loop
        // compares it with dataPosition().
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float zoom = 0.0f;
        float tilt = 0.0f;
        LatLng target = null;
        float bearing = 0.0f;
        // Fields may come in any order. A repeated id overwrites the earlier value, and a missing
        // one keeps its 0.0f or null default.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                target = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 3) {
                zoom = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId == 4) {
                tilt = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bearing = SafeParcelReader.readFloat(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CameraPosition[i];
    }
}
