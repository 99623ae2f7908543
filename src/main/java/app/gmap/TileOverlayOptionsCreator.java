/*
 * Rebuilds TileOverlayOptions from a SafeParcelable-encoded Parcel. Ids 2 to 6 hold a binder,
 * visibility, z-index, a fade-in flag and transparency, which are passed to the constructor in
 * that order.
 */
package app.gmap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileOverlayOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        float zIndex = 0.0f;
        boolean visible = false;
        // Unlike the other flag, fadeIn starts true. A parcel that omits id 5 still decodes with
        // fadeIn enabled, while a missing id 3 leaves visible false.
        boolean fadeIn = true;
        float transparency = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                // The raw IBinder is handed to the constructor as it is; this creator does not
                // wrap it.
                binder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId == 3) {
                visible = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 4) {
                zIndex = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId == 5) {
                fadeIn = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                transparency = SafeParcelReader.readFloat(parcel, header);
            }
        }
        // Rejects the parcel if reading stopped short of end or went past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TileOverlayOptions(binder, visible, zIndex, fadeIn, transparency);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TileOverlayOptions[i];
    }
}
