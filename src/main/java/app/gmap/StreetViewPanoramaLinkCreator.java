/*
 * Rebuilds a StreetViewPanoramaLink from a safe-parcel object: field 2 is read as a string and
 * field 3 as a float, in either order, until the object's end offset.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;

/* Reads a StreetViewPanoramaLink from its safe-parcel form; locals are named after the field id they hold. */
public final class StreetViewPanoramaLinkCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults are null and 0.0 when field 2 or field 3 is missing.
        String string2 = null;
        float float3 = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    // Any other id is skipped using the size in its header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    float3 = SafeParcelReader.readFloat(parcel, header);
                }
            } else {
                string2 = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StreetViewPanoramaLink(string2, float3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of the requested length whose slots start null.
        return new StreetViewPanoramaLink[i];
    }
}
