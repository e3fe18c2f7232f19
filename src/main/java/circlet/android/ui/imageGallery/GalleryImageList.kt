/*
 * Groups a gallery's images by kind: each of the four sealed subclasses holds only one kind of
 * GalleryImage, so one list never mixes kinds, and Parcelize lets the whole list travel in a
 * Parcel or Bundle.
 */
package circlet.android.ui.imageGallery

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
sealed class GalleryImageList : Parcelable {
    @StabilityInferred(parameters = 0)
    @Parcelize
    data class Url(val items: List<GalleryImage.Url>) : GalleryImageList()
    @StabilityInferred(parameters = 0)
    @Parcelize
    data class Downloadable(val items: List<GalleryImage.Downloadable>) : GalleryImageList()
    @StabilityInferred(parameters = 0)
    @Parcelize
    data class Document(val items: List<GalleryImage.Document>) : GalleryImageList()
    @StabilityInferred(parameters = 0)
    @Parcelize
    data class Local(val items: List<GalleryImage.Local>) : GalleryImageList()
}
