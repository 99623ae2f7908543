/*
 * Rebuilds a FeatureStyle from a SafeParcelable-encoded Parcel whose four optional fields, ids 1
 * to 4, are read as boxed values.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.FeatureStyle;

public final class FeatureStyleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Boxed types let a missing field reach the constructor as null, which keeps "not set"
        // apart from a zero colour, width or radius.
        Integer fillColor = null;
        Integer strokeColor = null;
        Float strokeWidth = null;
        Float pointRadius = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                fillColor = SafeParcelReader.readIntegerObject(parcel, header);
            } else if (fieldId == 2) {
                strokeColor = SafeParcelReader.readIntegerObject(parcel, header);
            } else if (fieldId == 3) {
                strokeWidth = SafeParcelReader.readFloatObject(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pointRadius = SafeParcelReader.readFloatObject(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FeatureStyle(fillColor, strokeColor, strokeWidth, pointRadius);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FeatureStyle[i];
    }
}
