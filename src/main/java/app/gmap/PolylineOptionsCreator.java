/*
 * Rebuilds a PolylineOptions from a safe-parcel object. It reads the tagged fields up to the
 * object's end offset into one local per id from 2 to 13, skips any other id, checks the end, and
 * calls the constructor with the locals in id order. Fields 2, 12 and 13 are typed lists of
 * LatLng, PatternItem and StyleSpan; fields 9 and 10 are nested Cap objects; the rest are scalars.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.StyleSpan;

import java.util.ArrayList;

/* Reads a PolylineOptions from its safe-parcel form; locals are named after the field id they hold. */
public final class PolylineOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Lists and caps stay null when their field is absent; numbers default to 0 and flags to
        // false.
        ArrayList latLngs2 = null;
        Cap cap9 = null;
        Cap cap10 = null;
        ArrayList patterns12 = null;
        ArrayList spans13 = null;
        int int4 = 0;
        boolean flag6 = false;
        boolean flag7 = false;
        boolean flag8 = false;
        int int11 = 0;
        float float3 = 0.0f;
        float float5 = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    latLngs2 = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    float3 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    int4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    float5 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    flag6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    flag7 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    flag8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    // Fields 9 and 10 share the same type and creator, so only the field id tells
                    // them apart; swapping these two cases would compile but exchange the values.
                    cap9 = SafeParcelReader.createParcelable(parcel, header, Cap.CREATOR);
                    break;
                case 10:
                    cap10 = SafeParcelReader.createParcelable(parcel, header, Cap.CREATOR);
                    break;
                case 11:
                    int11 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    patterns12 = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    break;
                case 13:
                    // Each list is read whole from one field; a repeated id replaces the earlier
                    // list.
                    spans13 = SafeParcelReader.createTypedList(parcel, header, StyleSpan.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not end exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field-id order, 2 through 13.
        return new PolylineOptions(latLngs2, float3, int4, float5, flag6, flag7, flag8, cap9, cap10, int11, patterns12, spans13);
    }

    /**
     * Returns a null-filled array of the requested length.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PolylineOptions[i];
    }
}
