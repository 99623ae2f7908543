/*
 * Rebuilds FeatureLayerOptions from a SafeParcelable-encoded Parcel that holds two string fields.
 * They are numbered from 1 rather than from 2 as in most sibling creators.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.FeatureLayerOptions;

public final class FeatureLayerOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both strings stay null if their fields are missing. If an id repeats, only the last
        // value read is kept.
        String featureType = null;
        String datasetId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                featureType = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                datasetId = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that the reader landed exactly on the end offset before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FeatureLayerOptions(featureType, datasetId);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FeatureLayerOptions[i];
    }
}
