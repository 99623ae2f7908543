/*
 * Rebuilds a PolygonOptions from a safe-parcel object. It walks the tagged fields up to the
 * object's end, fills one local per known id, and passes them to the constructor in id order from
 * 2 to 12. Field 2 is a typed list of LatLng, field 3 a generic list filled in place, and field 12
 * a typed list of PatternItem; the rest are scalars.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;

/* Reads a PolygonOptions from its safe-parcel form; locals are named after the field id they hold. */
public final class PolygonOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Created up front because readList fills an existing list. It is therefore non-null even
        // when field 3 is missing, unlike the typed lists, which stay null.
        ArrayList list3 = new ArrayList();
        ArrayList latLngs2 = null;
        float float4 = 0.0f;
        float float7 = 0.0f;
        int int5 = 0;
        int int6 = 0;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag10 = false;
        ArrayList patterns12 = null;
        int int11 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // createTypedList builds a new list whose elements are read through
                    // LatLng.CREATOR; a repeated field 2 replaces the earlier list.
                    latLngs2 = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    // Elements are resolved with this class's class loader. A repeated field 3
                    // would add to the same list rather than replace it.
                    SafeParcelReader.readList(parcel, header, list3, PolygonOptionsCreator.class.getClassLoader());
                    break;
                case 4:
                    float4 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    int5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    int6 = SafeParcelReader.readInt(parcel, header);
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
                    int11 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    patterns12 = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    break;
                // Unknown ids are skipped using the size in their header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is by field id, not the order in which the locals are declared, which is
        // why latLngs2 comes before list3.
        return new PolygonOptions(latLngs2, list3, float4, int5, int6, float7, flag8, flag9, flag10, int11, patterns12);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PolygonOptions[i];
    }
}
