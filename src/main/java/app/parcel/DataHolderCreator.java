/*
 * Rebuilds a DataHolder from a parcel. createFromParcel reads fields up to the end offset given by
 * the object header: ids 1 to 4 are the column names, CursorWindows, status code and metadata
 * Bundle, and id 1000 is the version code. Unknown ids are skipped, the reader checks it finished
 * exactly at the end, and the holder is validated before it is returned. newArray gives a typed
 * array.
 */
package app.parcel;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator 
{
    @Override
    public final Object createFromParcel(Parcel parcel) 
    {
        // Any field absent from the parcel stays null or 0 below.
        int dataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String[] columns = null;
        CursorWindow[] windows = null;
        Bundle metadata = null;
        int versionCode = 0;
        int statusCode = 0;
        while(parcel.dataPosition() < dataPosition)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
                case 1:
                    columns = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 2 :
                    windows = SafeParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    metadata = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, dataPosition);
        DataHolder dataHolder = new DataHolder(versionCode, columns, windows, statusCode, metadata);
        // Validation runs on every holder this creator returns, so a caller never gets one that
        // skipped validateContents.
        dataHolder.validateContents();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int n) 
    {
        return new DataHolder[n];
    }
}
