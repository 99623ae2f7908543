/*
 * Rebuilds a GoogleMapOptions from a SafeParcel. The object header gives the end offset, and each
 * field header is then read in turn. Each value is stored by its field id, and all twenty values
 * go to the GoogleMapOptions constructor in a fixed order. Fields are matched by id, not by
 * position, so they may arrive in any order, and ids missing from the parcel keep their defaults.
 */
package app.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GoogleMapOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The chained assignments below copy -1 into all twelve byte options, so a byte id absent
        // from the parcel reaches the constructor as -1 rather than 0.
        byte unset = (byte) -1;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // i and i2 default to 0; the Float, Integer, String and parcelable values default to null.
        int i = 0;
        CameraPosition cameraPosition = null;
        Float f = null;
        Float f2 = null;
        LatLngBounds latLngBounds = null;
        Integer num = null;
        String str = null;
        byte b = unset;
        byte b2 = b;
        byte b3 = b2;
        byte b4 = b3;
        byte b5 = b4;
        byte b6 = b5;
        byte b7 = b6;
        byte b8 = b7;
        byte b9 = b8;
        byte b10 = b9;
        byte b11 = b10;
        byte b12 = b11;
        int i2 = 0;
        // Each read advances the position past one field, until the position reaches end. Example:
        // a parcel holding only id 4 with value 2 and id 16 leaves i at 2 and f set, with every
        // byte at -1, i2 at 0 and the other objects null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    b = SafeParcelReader.readByte(parcel, header);
                    break;
                case 3:
                    b2 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 4:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    cameraPosition = SafeParcelReader.createParcelable(parcel, header, CameraPosition.CREATOR);
                    break;
                case 6:
                    b3 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 7:
                    b4 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 8:
                    b5 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 9:
                    b6 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 10:
                    b7 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 11:
                    b8 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 12:
                    b9 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 14:
                    b10 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 15:
                    b11 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 16:
                    f = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                case 17:
                    f2 = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                case 18:
                    latLngBounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 19:
                    b12 = SafeParcelReader.readByte(parcel, header);
                    break;
                case 20:
                    num = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 21:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 23:
                    i2 = SafeParcelReader.readInt(parcel, header);
                    break;
                // Ids not listed, such as 1, 13 and 22, are skipped using the size in their
                // header, so later fields still line up.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end, so a field that runs past the object's
        // declared length is reported as a parse error.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order follows the field ids. It runs b and b2 (2, 3), i (4), cameraPosition
        // (5), then b3 to b11 (6 to 15, without 13). Then come f, f2, latLngBounds, b12, num and
        // str (16 to 21), and i2 (23) last.
        return new GoogleMapOptions(b, b2, i, cameraPosition, b3, b4, b5, b6, b7, b8, b9, b10, b11, f, f2, latLngBounds, b12, num, str, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleMapOptions[i];
    }
}
