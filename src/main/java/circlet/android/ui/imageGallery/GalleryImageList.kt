package circlet.android.ui.imageGallery

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

/**
 * Each variant holds only one kind of GalleryImage, so a gallery never mixes URL, downloadable,
 * document and local images in a single list.
 */
@StabilityInferred
sealed class GalleryImageList : Parcelable {
    @StabilityInferred
    @Parcelize
    data class Url(val items: List<GalleryImage.Url>) : GalleryImageList()
    @StabilityInferred
    @Parcelize
    data class Downloadable(val items: List<GalleryImage.Downloadable>) : GalleryImageList()
    @StabilityInferred
    @Parcelize
    data class Document(val items: List<GalleryImage.Document>) : GalleryImageList()
    @StabilityInferred
    @Parcelize
    data class Local(val items: List<GalleryImage.Local>) : GalleryImageList()
}
