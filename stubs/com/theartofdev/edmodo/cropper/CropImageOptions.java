// Stand-in for the image cropper library (com.theartofdev.edmodo android-image-cropper is not
// served by the registries here), with only the members that the app calls, under the names that
// it calls them by.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/** Crop screen settings; only aspect ratio X:Y (N:O) when fixed (M) changes the crop here. */
public class CropImageOptions implements Parcelable {
    /** Crop shape. */
    public CropImageView.CropShape c = CropImageView.CropShape.RECTANGLE;
    /** Guidelines shown over the crop window. */
    public CropImageView.Guidelines C = CropImageView.Guidelines.OFF;
    /** Whether the aspect ratio is fixed. */
    public boolean M;
    /** Aspect ratio X. */
    public int N = 1;
    /** Aspect ratio Y. */
    public int O = 1;
    /** Background colour. */
    public int X;
    public boolean p0 = true;
    public boolean q0 = true;
    public boolean r0 = true;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        c = CropImageView.CropShape.values()[in.readInt()];
        C = CropImageView.Guidelines.values()[in.readInt()];
        M = in.readByte() != 0;
        N = in.readInt();
        O = in.readInt();
        X = in.readInt();
        p0 = in.readByte() != 0;
        q0 = in.readByte() != 0;
        r0 = in.readByte() != 0;
    }

    /** Checks the settings before they are handed to the crop screen. */
    public void b() {
        if (N <= 0 || O <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(c.ordinal());
        dest.writeInt(C.ordinal());
        dest.writeByte((byte) (M ? 1 : 0));
        dest.writeInt(N);
        dest.writeInt(O);
        dest.writeInt(X);
        dest.writeByte((byte) (p0 ? 1 : 0));
        dest.writeByte((byte) (q0 ? 1 : 0));
        dest.writeByte((byte) (r0 ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
