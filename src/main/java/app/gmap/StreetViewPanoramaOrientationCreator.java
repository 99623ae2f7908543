/*
 * Rebuilds a StreetViewPanoramaOrientation from a SafeParcelable-encoded Parcel. Id 2 is tilt, id
 * 3 is bearing, and other ids are skipped.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class StreetViewPanoramaOrientationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both angles default to 0.0f when their field is missing, so an object with no fields
        // yields tilt 0 and bearing 0.
        float tilt = 0.0f;
        float bearing = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                tilt = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bearing = SafeParcelReader.readFloat(parcel, header);
            }
        }
        // Fails the read if the reader did not finish exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StreetViewPanoramaOrientation(tilt, bearing);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaOrientation[i];
    }
}
