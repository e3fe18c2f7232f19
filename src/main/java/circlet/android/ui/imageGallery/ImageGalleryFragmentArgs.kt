/*
 * Carries the image gallery's arguments in a Bundle. toBundle writes each field with its own name
 * as the key, and fromBundle reads the same keys back into a new instance.
 */
package circlet.android.ui.imageGallery

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments that GotoanyDirections.imagePreview puts into the bundle, read back under the
 * same keys.
 */
data class ImageGalleryFragmentArgs(
    val images: GalleryImageList,
    val selectedImage: Int,
    val title: String,
    val subtitle: String,
    val memberProfile: ParcelableMemberProfile?,
    val showDownloadButton: Boolean,
    val showImageName: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("images", this.images)
        result.putInt("selectedImage", this.selectedImage)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        result.putParcelable("memberProfile", this.memberProfile)
        result.putBoolean("showDownloadButton", this.showDownloadButton)
        result.putBoolean("showImageName", this.showImageName)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ImageGalleryFragmentArgs {
            // The parcelables are classes of this app, so the bundle needs this class loader to
            // rebuild them.
            bundle.classLoader = ImageGalleryFragmentArgs::class.java.classLoader
            // images is the only argument that must be present. A missing value for any other key
            // becomes 0, false, an empty string or a null profile.
            val images = bundle.getParcelable<GalleryImageList>("images")
                ?: throw IllegalArgumentException("Required argument \"images\" is missing")
            return ImageGalleryFragmentArgs(
                images,
                bundle.getInt("selectedImage"),
                bundle.getString("title").orEmpty(),
                bundle.getString("subtitle").orEmpty(),
                bundle.getParcelable("memberProfile"),
                bundle.getBoolean("showDownloadButton"),
                bundle.getBoolean("showImageName")
            )
        }
    }
}
