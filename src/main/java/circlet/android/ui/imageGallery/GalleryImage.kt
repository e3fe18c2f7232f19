/*
 * Describes where a gallery image comes from: a document, a downloadable item with its pixel size,
 * a local Uri, or a URL. Every variant carries an id and an optional name. @Parcelize lets each
 * variant be passed in Android bundles.
 */
package circlet.android.ui.imageGallery

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
sealed class GalleryImage : Parcelable {
    abstract val id: String
    abstract val name: String?

    @Parcelize
    data class Document(
        override val id: String,
        override val name: String?
    ) : GalleryImage()

    @Parcelize
    data class Downloadable(
        override val id: String,
        val width: Int,
        val height: Int,
        override val name: String?
    ) : GalleryImage()

    @Parcelize
    data class Local(override val id: String, val uri: Uri, override val name: String? = null) : GalleryImage() {
        // The no-argument constructor builds an instance with an empty id, Uri.EMPTY and a null
        // name.
        constructor() : this("", Uri.EMPTY)
    }

    @Parcelize
    data class Url(override val id: String, val url: String, override val name: String? = null) : GalleryImage()

}
