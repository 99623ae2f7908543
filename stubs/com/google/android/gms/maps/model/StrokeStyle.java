// Stand-in for Google Maps' com.google.android.gms.maps.model.StrokeStyle (play-services-maps).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A line's stroke: width, a colour gradient from one colour to another, and visibility. */
public final class StrokeStyle implements Parcelable {
    public static final Parcelable.Creator<StrokeStyle> CREATOR = new Parcelable.Creator<StrokeStyle>() {
        @Override
        public StrokeStyle createFromParcel(Parcel in) {
            return new StrokeStyle(in.readFloat(), in.readInt(), in.readInt(), in.readInt() != 0);
        }

        @Override
        public StrokeStyle[] newArray(int size) {
            return new StrokeStyle[size];
        }
    };

    private final float width;
    private final int fromColor;
    private final int toColor;
    private final boolean visible;

    StrokeStyle(float width, int fromColor, int toColor, boolean visible) {
        this.width = width;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.visible = visible;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(width);
        out.writeInt(fromColor);
        out.writeInt(toColor);
        out.writeInt(visible ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
