/*
 * Rebuilds a ModuleInstallStatusUpdate from a SafeParcel-encoded Parcel. Each field is read by id
 * into a local and unknown ids are skipped. Once the object's end offset is reached, the locals
 * are passed to the constructor.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int state = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int errorCode = 0;
        int sessionId = 0;
        // The byte counts are boxed Longs, so they stay null, rather than 0, when the parcel omits
        // field 3 or 4.
        Long bytesDownloaded = null;
        Long totalBytes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Ids map as follows: 1 is the session id, 2 the state, 3 the bytes downloaded, 4 the
            // total bytes and 5 the error code. The nested ifs test the ids in that order, and any
            // other id falls through to the skip.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                errorCode = SafeParcelReader.readInt(parcel, header);
                            }
                        } else {
                            totalBytes = SafeParcelReader.readLongObject(parcel, header);
                        }
                    } else {
                        bytesDownloaded = SafeParcelReader.readLongObject(parcel, header);
                    }
                } else {
                    state = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                sessionId = SafeParcelReader.readInt(parcel, header);
            }
        }
        // A position that differs from end after the loop is rejected here, before any object is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field id order, 1 through 5.
        return new ModuleInstallStatusUpdate(sessionId, state, bytesDownloaded, totalBytes, errorCode);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleInstallStatusUpdate[i];
    }
}
