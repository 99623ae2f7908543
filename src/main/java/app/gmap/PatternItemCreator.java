/*
 * Rebuilds a PatternItem from a safe-parcel object by reading field 2 as an int and field 3 as a
 * boxed Float until the object's end offset.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.PatternItem;

/* Reads a PatternItem from its safe-parcel form; locals are named after the field id they hold. */
public final class PatternItemCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 if field 2 is absent.
        int int2 = 0;
        // Held as a boxed Float, so an absent field 3 reaches the PatternItem constructor as null
        // rather than 0.0.
        Float float3 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    float3 = SafeParcelReader.readFloatObject(parcel, header);
                }
            } else {
                int2 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws unless the read position sits exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PatternItem(int2, float3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PatternItem[i];
    }
}
