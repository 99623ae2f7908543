/*
 * Rebuilds GroundOverlayOptions from a SafeParcelable-encoded Parcel. A switch over field ids 2 to
 * 13 fills twelve locals, including a binder for the image and a nested LatLng and LatLngBounds
 * read by their own creators. After the end offset is checked, the locals go to the constructor in
 * id order.
 */
package app.gmap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GroundOverlayOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every field is optional, and missing ones stay false, 0.0f or null. For example, a
        // parcel that carries only ids 3, 4 and 5 gives a location and size but null bounds and a
        // zero anchor.
        boolean visible = false;
        float width = 0.0f;
        float height = 0.0f;
        float bearing = 0.0f;
        float zIndex = 0.0f;
        float transparency = 0.0f;
        float anchorU = 0.0f;
        float anchorV = 0.0f;
        // Held as the raw IBinder from field 2; this creator neither wraps nor inspects it.
        IBinder image = null;
        LatLng location = null;
        LatLngBounds bounds = null;
        boolean clickable = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each case reads one field and moves the parcel past it. Unknown ids fall to default
            // and are skipped by their header size, so the loop keeps advancing toward end.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    image = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    location = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 4:
                    width = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    height = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    bounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 7:
                    bearing = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 9:
                    visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    transparency = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 11:
                    anchorU = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    anchorV = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 13:
                    clickable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // If a field's declared size disagrees with what was read, the position ends up off end,
        // and this call rejects the parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GroundOverlayOptions(image, location, width, height, bounds, bearing, zIndex, visible, transparency, anchorU, anchorV, clickable);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GroundOverlayOptions[i];
    }
}
