/*
 * Rebuilds a zzk from a parcel: reads headers until the end position given by SafeParcelReader.ལ,
 * assigns fields by ids 1 to 4, and passes them to the constructor in that id order.
 */
package app.service.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzk;

/**
 * Creator (or reconstructor) for the class {@link zzk}.
 */
public final class TelemetryBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validSize = SafeParcelReader.ལ(parcel);
        // Absent fields stay null, or 0 for the int at id 3; unlike GetServiceRequestCreator, the
        // Bundle has no empty default.
        int serviceId = 0;
        Feature[] availableFeatures = null;
        Bundle connectionHintBundle = null;
        ConnectionTelemetryConfiguration telemetryConfiguration = null;

        while(parcel.dataPosition() < validSize) {
            int header = SafeParcelReader.ཚ(parcel);
            switch(SafeParcelReader.པ(header)) {
                case 1:
                    connectionHintBundle = SafeParcelReader.ང(parcel, header);
                    break;
                case 2:
                    availableFeatures = SafeParcelReader.ད(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    serviceId = SafeParcelReader.ཛྷ(parcel, header);
                    break;
                case 4:
                    // The nested value is read with ConnectionTelemetryConfiguration.CREATOR, the
                    // same type RootTelemetryCreator builds.
                    telemetryConfiguration = SafeParcelReader.ཌྷ(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    // Unlisted ids go here, and the values gathered so far are kept.
                    SafeParcelReader.ར(parcel, header);
            }
        }

        SafeParcelReader.ན(parcel, validSize);
        return new zzk(connectionHintBundle, availableFeatures, serviceId, telemetryConfiguration);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzk[size];
    }
}
