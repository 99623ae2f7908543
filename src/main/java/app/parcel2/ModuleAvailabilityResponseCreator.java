/*
 * Rebuilds a ModuleAvailabilityResponse from a SafeParcel-encoded Parcel by reading fields by id
 * until the object's end offset, then passing them to the constructor.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader gives the absolute end position of this object, which bounds the
        // loop so that reading stops before any data that follows it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int status = 0;
        boolean available = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 carries the availability flag and field 2 the status. Any other id is
            // skipped by its encoded size, so extra fields don't break decoding. Missing fields
            // keep their defaults of false and 0.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    status = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                available = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Checks that the read position landed exactly on end, and fails on a mismatch.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ModuleAvailabilityResponse(available, status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleAvailabilityResponse[i];
    }
}
