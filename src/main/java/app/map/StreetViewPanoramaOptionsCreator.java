/*
 * Rebuilds StreetViewPanoramaOptions from a parcel written in the SafeParcel field format.
 * createFromParcel reads the object header to learn where the object ends. It then reads field
 * headers up to that position, dispatching on each field id to a typed reader, and passes the
 * collected values to the StreetViewPanoramaOptions constructor.
 */
package app.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;

public final class StreetViewPanoramaOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // parcelEnd is the position just past this object's data; the loop stops there.
        int parcelEnd = SafeParcelReader.validateObjectHeader(parcel);
        StreetViewPanoramaCamera camera = null;
        String panoramaId = null;

        LatLng position = null;
        // Kept as an Integer so that an absent radius field stays null instead of becoming 0.
        Integer radius = null;

        StreetViewSource source = null;

        // The five flags default to 0 when their fields are absent, and each is passed to the
        // constructor as a raw byte.
        byte userNavigationEnabled = 0;
        byte zoomGesturesEnabled = 0;
        byte panningGesturesEnabled = 0;
        byte streetNamesEnabled = 0;
        byte useViewLifecycleInFragment = 0;

        while (parcel.dataPosition() < parcelEnd) {
            // Each header carries a field id and the field's size, which the typed readers use to
            // consume exactly that field.
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    camera = SafeParcelReader.createParcelable(parcel, fieldHeader, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    panoramaId = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    position = SafeParcelReader.createParcelable(parcel, fieldHeader, LatLng.CREATOR);
                    break;
                case 5:
                    radius = SafeParcelReader.readIntegerObject(parcel, fieldHeader);
                    break;
                case 6:
                    userNavigationEnabled = SafeParcelReader.readByte(parcel, fieldHeader);
                    break;
                case 7:
                    zoomGesturesEnabled = SafeParcelReader.readByte(parcel, fieldHeader);
                    break;
                case 8:
                    panningGesturesEnabled = SafeParcelReader.readByte(parcel, fieldHeader);
                    break;
                case 9:
                    streetNamesEnabled = SafeParcelReader.readByte(parcel, fieldHeader);
                    break;
                case 10:
                    useViewLifecycleInFragment = SafeParcelReader.readByte(parcel, fieldHeader);
                    break;
                case 11:
                    source = SafeParcelReader.createParcelable(parcel, fieldHeader, StreetViewSource.CREATOR);
                    break;
                // Unknown field ids are skipped by their size, and so is id 1, which no case
                // handles, so the loop still advances.
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            }
        }

        // Checks that reading finished exactly at parcelEnd.
        SafeParcelReader.ensureAtEnd(parcel, parcelEnd);
        // Arguments follow field ids 2 to 11 in order; for example, field 4 fills position, the
        // third argument, and field 11 fills source, the last.
        return new StreetViewPanoramaOptions(camera, panoramaId, position, radius, userNavigationEnabled, zoomGesturesEnabled, panningGesturesEnabled, streetNamesEnabled, useViewLifecycleInFragment, source);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets the Parcelable machinery allocate a typed array of the requested size.
        return new StreetViewPanoramaOptions[size];
    }
}
