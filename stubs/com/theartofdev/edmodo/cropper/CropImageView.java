// Stand-in for the image cropper library (com.theartofdev.edmodo android-image-cropper is not
// served by the registries here), with only the members that the app calls, under the names that
// it calls them by.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
