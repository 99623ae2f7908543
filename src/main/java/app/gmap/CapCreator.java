/*
 * Rebuilds a Cap from a SafeParcelable-encoded Parcel. Id 2 gives the type, id 3 a binder and id 4
 * a nullable reference width. Unknown ids are skipped, so parcels that carry extra fields still
 * parse.
 */
package app.gmap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Cap;

public final class CapCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        // Kept as a boxed Float so that a missing field 4 reaches the Cap constructor as null
        // rather than 0.
        Float refWidth = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                type = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                binder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                refWidth = SafeParcelReader.readFloatObject(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end offset and throws a parse error
        // if it did not.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Cap(type, binder, refWidth);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Cap[i];
    }
}
