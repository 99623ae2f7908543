/*
 * Rebuilds a StrokeStyle from a SafeParcelable-encoded Parcel with ids 2 to 6. These hold the
 * width, two colours, a visibility flag and a nested StampStyle that is read through its own
 * creator.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StampStyle;
import com.google.android.gms.maps.model.StrokeStyle;

public final class StrokeStyleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Missing fields keep these defaults. A parcel with only id 2, for example, gives zero
        // colours, visible false and a null stamp style.
        int fromColor = 0;
        int toColor = 0;
        boolean visible = false;
        StampStyle stampStyle = null;
        float width = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                width = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId == 3) {
                fromColor = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 4) {
                toColor = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 5) {
                visible = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                stampStyle = SafeParcelReader.createParcelable(parcel, header, StampStyle.CREATOR);
            }
        }
        // Checks that the reader stopped exactly at end before the constructor runs.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StrokeStyle(width, fromColor, toColor, visible, stampStyle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StrokeStyle[i];
    }
}
