/*
 * Rebuilds a MarkerOptions from a safe-parcel object. It loops over the tagged fields until the
 * object's end offset, stores each known field in a local by id, and skips every other id. It then
 * checks that reading stopped at the end and hands all nineteen values to the MarkerOptions
 * constructor in ascending field-id order.
 */
package app.gmap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/* Reads a MarkerOptions from its safe-parcel form; locals are named after the field id they hold. */
public final class MarkerOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Object and string fields default to null and numbers to zero when their field is absent,
        // except for the two floats set further down.
        LatLng position = null;
        String string3 = null;
        String string4 = null;
        IBinder binder5 = null;
        IBinder binder18 = null;
        String string20 = null;
        float float6 = 0.0f;
        float float7 = 0.0f;
        float float11 = 0.0f;
        float float13 = 0.0f;
        float float21 = 0.0f;
        float float15 = 0.0f;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag10 = false;
        int int19 = 0;
        int int17 = 0;
        // Fields 14 and 12 start at 1.0 and 0.5 instead of zero, so a parcel that omits them
        // yields these values rather than 0.
        float float14 = 1.0f;
        float float12 = 0.5f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // The position is read as a nested parcelable through LatLng.CREATOR; the size
                    // in the field header moves the parcel past it.
                    position = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    string3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    string4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    // Binder fields are kept as raw IBinder references and passed to the
                    // constructor unchanged.
                    binder5 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    float6 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    float7 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    flag8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    flag9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    flag10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    float11 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    float12 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 13:
                    float13 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 14:
                    float14 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 15:
                    float15 = SafeParcelReader.readFloat(parcel, header);
                    break;
                // Id 16 has no local and is skipped like any unknown id; a repeated handled id
                // overwrites the earlier value.
                case 16:
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 17:
                    int17 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 18:
                    binder18 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 19:
                    int19 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 20:
                    string20 = SafeParcelReader.createString(parcel, header);
                    break;
                case 21:
                    float21 = SafeParcelReader.readFloat(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids and skips 16; swapping two arguments of the same
        // type here would still compile but would silently mix up fields.
        return new MarkerOptions(position, string3, string4, binder5, float6, float7, flag8, flag9, flag10, float11, float12, float13, float14, float15, int17, binder18, int19, string20, float21);
    }

    /**
     * Returns an array of the requested length with every slot null.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MarkerOptions[i];
    }
}
