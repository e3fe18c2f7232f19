// Stand-in for the image cropper library (com.theartofdev.edmodo android-image-cropper is not
// served by the registries here), with only the members that the app calls, under the names that
// it calls them by.
// The crop screen here has no editor: it crops the source image to the options' fixed aspect
// ratio around its centre, saves it in the cache folder and returns it.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = bundle != null ? bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE") : null;
        CropImageOptions options = bundle != null ? bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS") : null;
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Uri cropped = crop(source, options != null ? options : new CropImageOptions());
            Intent result = new Intent();
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(cropped));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri crop(Uri source, CropImageOptions options) throws Exception {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IllegalArgumentException("Not an image: " + source);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.M) {
            // Largest centred window with the fixed aspect ratio N:O.
            if ((long) width * options.O > (long) height * options.N) {
                width = (int) ((long) height * options.N / options.O);
            } else {
                height = (int) ((long) width * options.O / options.N);
            }
        }
        Bitmap out = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return Uri.fromFile(file);
    }
}
