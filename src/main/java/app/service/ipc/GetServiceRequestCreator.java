/*
 * Rebuilds a GetServiceRequest from a parcel and writes one back, using numbered fields 1 to 15,
 * with no 9, in both directions. createFromParcel starts every field at a default, then reads
 * headers until the parcel position reaches the end value returned by SafeParcelReader.ལ,
 * assigning whichever field the header's id names. writeToParcel writes the request's fields under
 * the same ids, so both methods must keep the same id-to-field pairing.
 */
package app.service.ipc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import r3.uf00_2;

/**
 * Creator (or reconstructor) for the class {@link GetServiceRequest}.
 */
public final class GetServiceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validSize = SafeParcelReader.ལ(parcel);
        // Scopes and both feature arrays start from the class's static arrays and the Bundle from
        // a new empty one, so an absent field yields these rather than null; both feature fields
        // begin as the same array object.
        Scope[] scopes = GetServiceRequest.པ;
        Bundle bundle = new Bundle();
        Feature[] availableFeatures = GetServiceRequest.ཕ;
        Feature[] connectionFeatures = availableFeatures;

        // Fields without a static default stay null, 0 or false when their id never appears.
        String callingPackage = null;
        IBinder binder = null;
        Account account = null;
        String attributionTag = null;
        int version = 0;
        int serviceId = 0;
        int flags = 0;
        int notifyPeriodMillis = 0;
        boolean pass = false;
        boolean terminalRequired = false;

        // Fields may arrive in any order, and a repeated id overwrites the earlier value because
        // each case just assigns.
        while(parcel.dataPosition() < validSize) {
            int header = SafeParcelReader.ཚ(parcel);
            switch(SafeParcelReader.པ(header)) {
                case 1:
                    version = SafeParcelReader.ཛྷ(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.ཛྷ(parcel, header);
                    break;
                case 3:
                    flags = SafeParcelReader.ཛྷ(parcel, header);
                    break;
                case 4:
                    callingPackage = SafeParcelReader.ཎ(parcel, header);
                    break;
                case 5:
                    binder = SafeParcelReader.ཛ(parcel, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.ད(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.ང(parcel, header);
                    break;
                case 8:
                    account = SafeParcelReader.ཌྷ(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    availableFeatures = SafeParcelReader.ད(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    connectionFeatures = SafeParcelReader.ད(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    pass = SafeParcelReader.ཕ(parcel, header);
                    break;
                case 13:
                    notifyPeriodMillis = SafeParcelReader.ཛྷ(parcel, header);
                    break;
                case 14:
                    terminalRequired = SafeParcelReader.ཕ(parcel, header);
                    break;
                case 15:
                    attributionTag = SafeParcelReader.ཎ(parcel, header);
                    break;
                default:
                    // Any id without a case, including 9, goes here and leaves the collected
                    // values as they are.
                    SafeParcelReader.ར(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ན(parcel, validSize);
        // Arguments follow field-id order 1 to 15, skipping 9.
        return new GetServiceRequest(version, serviceId, flags, callingPackage, binder, scopes, bundle, account, availableFeatures, connectionFeatures, pass, notifyPeriodMillis, terminalRequired, attributionTag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements of the returned array start as null.
        return new GetServiceRequest[size];
    }

    public static void writeToParcel(GetServiceRequest getServiceRequest, Parcel parcel, int flags) {
        // This value is passed unchanged to the final uf00_2.ཀ call, so every field write must
        // stay between these two calls.
        int validSize = uf00_2.ༀ(parcel);
        uf00_2.ཊ(parcel, 1, getServiceRequest.ཅ);
        uf00_2.ཊ(parcel, 2, getServiceRequest.ཆ);
        uf00_2.ཊ(parcel, 3, getServiceRequest.ཇ);
        uf00_2.དྷ(parcel, 4, getServiceRequest.ཉ, false);
        uf00_2.ཉ(parcel, 5, getServiceRequest.ཊ, false);
        uf00_2.ཕ(parcel, 6, getServiceRequest.ཋ, flags, false);
        uf00_2.ག(parcel, 7, getServiceRequest.ཌ, false);
        uf00_2.ད(parcel, 8, getServiceRequest.ཌྷ, flags, false);
        uf00_2.ཕ(parcel, 10, getServiceRequest.ཎ, flags, false);
        uf00_2.ཕ(parcel, 11, getServiceRequest.ཏ, flags, false);
        uf00_2.ཁ(parcel, 12, getServiceRequest.ཐ);
        uf00_2.ཊ(parcel, 13, getServiceRequest.ད);
        uf00_2.ཁ(parcel, 14, getServiceRequest.དྷ);
        // Unlike the other fields, the attribution tag is taken from the method ག() rather than a
        // field.
        uf00_2.དྷ(parcel, 15, getServiceRequest.ག(), false);
        uf00_2.ཀ(parcel, validSize);
    }
}
