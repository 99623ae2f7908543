/*
 * Rebuilds a MapStyleOptions from a safe-parcel object by scanning its tagged fields up to the
 * object's end and keeping only the style string.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.MapStyleOptions;

/* Reads a MapStyleOptions from its safe-parcel form: field 2 is the style string. */
public final class MapStyleOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 2 is absent, and that null goes straight into the MapStyleOptions
        // constructor.
        String styleJson = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                // Unknown field ids are skipped using the size in their header, so extra fields
                // added by a writer do not break reading.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                styleJson = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MapStyleOptions(styleJson);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MapStyleOptions[i];
    }
}
