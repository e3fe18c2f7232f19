/*
 * Defines the messages between an image gallery's view and its presenter: the presenter takes
 * Action values and the view receives ViewModel values, each carrying one part of the screen
 * state, namely the image pager, the header, or one image's download progress. Because both
 * hierarchies are sealed, a when over either of them can be exhaustive.
 */
package circlet.android.ui.imageGallery

import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.attachments.DownloadProgress
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

interface ImageGalleryContract {
    @StabilityInferred(parameters = 0)
    sealed class Action : ArchAction {
        @StabilityInferred(parameters = 0)
        data class DownloadImage(val image: GalleryImage) : Action()
    }

    @StabilityInferred(parameters = 0)
    sealed class ViewModel : ArchViewModel {
        @StabilityInferred(parameters = 0)
        data class Images(
            val items: List<ImageWithLoader>,
            val selectedImage: GalleryImage,
            val selectedImagePosition: Int,
            val showDownloadButton: Boolean,
            val showImageName: Boolean
        ) : ViewModel()

        /**
         * userProfile is nullable, so the view has to draw a header that has no member profile;
         * the imageLoader is passed along for loading the header's images.
         */
        @StabilityInferred(parameters = 0)
        data class Header(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val title: CharSequence,
            val subtitle: CharSequence,
            val userProfile: TD_MemberProfile?
        ) : ViewModel()

        /**
         * imageId tells the view which image this progress belongs to, and lifetime bounds how
         * long the view reads from the progress source.
         */
        @StabilityInferred(parameters = 0)
        data class ImageDownloadProgress(
            val imageId: String,
            val lifetime: Lifetime,
            val progress: AndroidUiSource<DownloadProgress>
        ) : ViewModel()
    }

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>
}
