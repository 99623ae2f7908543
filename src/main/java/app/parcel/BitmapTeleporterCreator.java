/*
 * Rebuilds a BitmapTeleporter from a parcel. createFromParcel reads the object header to learn
 * where the object ends, then walks each field header: field 1 is the version code, 2 a
 * ParcelFileDescriptor and 3 the type, and other ids are skipped. It checks that it stopped
 * exactly at the end before constructing. newArray gives the Parcelable machinery a typed array.
 */
package app.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator 
{
    @Override
    public final Object createFromParcel(Parcel parcel) 
    {
        // Fields missing from the parcel keep these defaults, 0 or null.
        int versionCode = 0;
        int dataPosition = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        int type = 0;
        while(parcel.dataPosition() < dataPosition)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2 :
                    parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, dataPosition);
        return new BitmapTeleporter(versionCode, parcelFileDescriptor, type);
    }
    
    @Override
    public final Object[] newArray(int n) 
    {
        return new BitmapTeleporter[n];
    }
}
