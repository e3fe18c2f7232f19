/*
 * Thin static wrappers over Android APIs: one creates a bitmap with an explicit alpha flag and
 * color space, one sets a Configuration's colorMode field, and one marks a view as important for
 * autofill.
 */
package app.support;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.view.View;

public final class CompatUtils {

    public static Bitmap createBitmapWithColorSpace(int width, int height, Bitmap.Config config, boolean hasAlpha,
                                                    ColorSpace colorSpace) {
        // A null first argument means no DisplayMetrics is given, so no display's density is
        // applied to the new bitmap.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void setConfigurationColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }

    public static void setImportantForAutofillYes(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
