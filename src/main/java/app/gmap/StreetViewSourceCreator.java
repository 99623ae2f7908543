/*
 * Rebuilds a StreetViewSource from a SafeParcelable-encoded Parcel that holds one int field, id 2,
 * and skips everything else.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewSource;

public final class StreetViewSourceCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Any id other than 2 is skipped by its header size. If id 2 repeats, the last value
            // wins; if it is missing, type stays 0.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                type = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StreetViewSource(type);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StreetViewSource[i];
    }
}
