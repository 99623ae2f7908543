/*
 * Rebuilds a ConnectionTelemetryConfiguration from a parcel by reading numbered fields until the
 * end position from SafeParcelReader.ལ and passing them to the constructor in id order 1 to 6.
 * Field 1 is a nested RootTelemetryConfiguration read through its own CREATOR, and fields 4 and 6
 * are int arrays.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator (or reconstructor) for the class {@link ConnectionTelemetryConfiguration}.
 */
public final class RootTelemetryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validSize = SafeParcelReader.ལ(parcel);
        // Every field that never appears keeps its default: null for the nested configuration and
        // both arrays, false for the two flags, 0 for the int.
        RootTelemetryConfiguration rootTelemetryConfiguration = null;
        int[] additionalIds = null;
        int[] packages = null;
        boolean deliverOnlyIfRequested = false;
        boolean collectForDebugEvent = false;
        int eventLevelTenths = 0;

        while(parcel.dataPosition() < validSize) {
            int header = SafeParcelReader.ཚ(parcel);
            switch(SafeParcelReader.པ(header)) {
                case 1:
                    rootTelemetryConfiguration = SafeParcelReader.ཌྷ(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    deliverOnlyIfRequested = SafeParcelReader.ཕ(parcel, header);
                    break;
                case 3:
                    collectForDebugEvent = SafeParcelReader.ཕ(parcel, header);
                    break;
                case 4:
                    packages = SafeParcelReader.ཉ(parcel, header);
                    break;
                case 5:
                    eventLevelTenths = SafeParcelReader.ཛྷ(parcel, header);
                    break;
                case 6:
                    additionalIds = SafeParcelReader.ཉ(parcel, header);
                    break;
                default:
                    // Ids other than 1 to 6 go here and leave all collected values untouched.
                    SafeParcelReader.ར(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ན(parcel, validSize);
        return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, deliverOnlyIfRequested, collectForDebugEvent, packages, eventLevelTenths, additionalIds);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a ConnectionTelemetryConfiguration array even though the signature declares
        // Object[].
        return new ConnectionTelemetryConfiguration[size];
    }
}
