/*
 * Rebuilds CircleOptions from a SafeParcelable-encoded Parcel. A switch on each field id from 2 to
 * 10 puts the value into a local, and unknown ids are skipped by their size. After the end check,
 * the locals go to the constructor in id order.
 */
package app.gmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;

public final class CircleOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute position just past this object. The nested LatLng and PatternItem
        // values are read by their own creators inside that range.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LatLng center = null;
        int strokeColor = 0;
        ArrayList strokePattern = null;
        int fillColor = 0;
        // Missing fields keep these defaults. For example, a parcel without ids 8 and 9 yields a
        // circle that is neither visible nor clickable, with radius 0.0 and no stroke pattern.
        boolean visible = false;
        boolean clickable = false;
        float strokeWidth = 0.0f;
        float zIndex = 0.0f;
        double radius = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    center = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    radius = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 4:
                    strokeWidth = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    strokeColor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    fillColor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    clickable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    // Builds an ArrayList of PatternItem through PatternItem.CREATOR. If the field
                    // is missing, strokePattern stays null.
                    strokePattern = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the last field overran or fell short of end, so a wrong field length shows up
        // here rather than as a malformed circle.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CircleOptions(center, radius, strokeWidth, strokeColor, fillColor, zIndex, visible, clickable, strokePattern);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CircleOptions[i];
    }
}
