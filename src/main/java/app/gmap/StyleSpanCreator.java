/*
 * Rebuilds a StyleSpan from a SafeParcelable-encoded Parcel. Id 2 is a nested StrokeStyle read
 * through StrokeStyle.CREATOR, and id 3 is a double segment count.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;

public final class StyleSpanCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        StrokeStyle strokeStyle = null;
        // segments defaults to 0.0 if id 3 is missing, and strokeStyle likewise stays null without
        // id 2.
        double segments = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                // The nested object carries its own header and end offset, so its fields are read
                // within this field's byte range.
                strokeStyle = SafeParcelReader.createParcelable(parcel, header, StrokeStyle.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                segments = SafeParcelReader.readDouble(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StyleSpan(strokeStyle, segments);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StyleSpan[i];
    }
}
