/*
 * Rebuilds a StampStyle from a safe-parcel object by keeping the binder in field 2 and skipping
 * every other field up to the object's end.
 */
package app.gmap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StampStyle;

/* Reads a StampStyle from its safe-parcel form: field 2 is a binder. */
public final class StampStyleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if field 2 is absent, and that null is passed straight to the StampStyle
        // constructor.
        IBinder binder2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                binder2 = SafeParcelReader.readIBinder(parcel, header);
            }
        }
        // Fails if the read position is not at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StampStyle(binder2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StampStyle[i];
    }
}
