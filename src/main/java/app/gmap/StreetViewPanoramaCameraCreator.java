/*
 * Rebuilds a StreetViewPanoramaCamera from a safe-parcel object by reading three floats, fields 2,
 * 3 and 4, in any order up to the object's end. It then passes them to the constructor in id
 * order.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

/* Reads a StreetViewPanoramaCamera from its safe-parcel form; locals are named after the field id they hold. */
public final class StreetViewPanoramaCameraCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each float stays 0.0 when its field is missing, and a repeated id keeps the last value
        // read.
        float float2 = 0.0f;
        float float3 = 0.0f;
        float float4 = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        // Unknown ids are skipped using the size in their header, so extra fields
                        // are tolerated.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        float4 = SafeParcelReader.readFloat(parcel, header);
                    }
                } else {
                    float3 = SafeParcelReader.readFloat(parcel, header);
                }
            } else {
                float2 = SafeParcelReader.readFloat(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // All three arguments are floats, so their order here must match ids 2, 3 and 4, or the
        // values are silently swapped.
        return new StreetViewPanoramaCamera(float2, float3, float4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaCamera[i];
    }
}
