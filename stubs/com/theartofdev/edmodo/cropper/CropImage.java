// Stand-in for the image cropper library (com.theartofdev.edmodo android-image-cropper is not
// served by the registries here), with only the members that the app calls, under the names that
// it calls them by.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;

public final class CropImage {
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    private CropImage() {
    }

    /** Lets the user pick an image; the result comes back to the fragment under code 200. */
    public static void startPickImageActivity(Context context, Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data != null ? data.getData() : null;
    }

    /** True when reading the picked file needs the storage permission, which is not granted yet. */
    public static boolean e(Context context, Uri uri) {
        return uri != null && "file".equals(uri.getScheme())
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public static final class ActivityBuilder {
        private final Uri source;
        /** The crop screen settings. */
        public final CropImageOptions a = new CropImageOptions();

        public ActivityBuilder(Uri source) {
            this.source = source;
        }
    }

    /** The crop screen result. */
    public static class ActivityResult implements Parcelable {
        /** Uri of the cropped image. */
        public final Uri A;

        public ActivityResult(Uri uri) {
            A = uri;
        }

        protected ActivityResult(Parcel in) {
            A = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(A, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
