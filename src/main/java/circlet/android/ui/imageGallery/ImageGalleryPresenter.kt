/*
 * Drives the image gallery screen from arguments fixed at construction. onSubscribe publishes the
 * header first, then the image list with its start position. handleAction serves download
 * requests. Each request publishes a progress view model before its download starts, then feeds
 * that model from the download callbacks.
 */
package circlet.android.ui.imageGallery

import android.app.Activity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.ImageDownloader
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.attachments.DownloadProgress
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

/**
 * Shows the images of one gallery with the selected one first in view, a header with the title
 * and author, and downloads an image on request while reporting its progress.
 */
class ImageGalleryPresenter(
    private val activity: Activity,
    view: ImageGalleryContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val images: GalleryImageList,
    private val selectedImage: Int,
    private val showDownloadButton: Boolean,
    private val showImageName: Boolean,
    private val title: String,
    private val subtitle: String,
    private val memberProfile: TD_MemberProfile?
) : BasePresenter<ImageGalleryContract.Action, ImageGalleryContract.ViewModel>(view, createNavigation), ImageGalleryContract.Presenter {

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: ImageGalleryContract.Action
    ) {
        when (action) {
            is ImageGalleryContract.Action.DownloadImage -> {
                val image = action.image
                // Starts at 0 percent and 0 bytes, so the view has a value before the first
                // callback arrives.
                val progress = PropertyImpl<DownloadProgress?>(DownloadProgress(0, 0))
                // Registered before download is called, so the view receives this model before any
                // progress is written into it.
                registerViewModel(ImageGalleryContract.ViewModel.ImageDownloadProgress(image.id, lifetime, AndroidUiSource(progress)))
                // The download is bound to the action's lifetime. An image with a null name passes
                // its id in place of the name.
                ImageDownloader(lifetime, session.endpoint, session.workspace.client, activity)
                    .download(image.id, image.name ?: image.id, onProgress = { percent, bytes ->
                        progress.value = DownloadProgress(percent, bytes)
                    })
            }
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val imageLoader = session.imageLoader
        // The header is published even when the image list turns out to be empty.
        registerViewModel(ImageGalleryContract.ViewModel.Header(lifetime, imageLoader, title, subtitle, memberProfile))

        // Every GalleryImageList kind keeps its images in items, and the exhaustive when just
        // reads them out.
        val galleryImages: List<GalleryImage> = when (images) {
            is GalleryImageList.Url -> images.items
            is GalleryImageList.Downloadable -> images.items
            is GalleryImageList.Document -> images.items
            is GalleryImageList.Local -> images.items
        }
        // With no images, only the header is shown and no Images model is published.
        if (galleryImages.isEmpty()) return
        // An index outside the list falls back to the first image.
        val position = selectedImage.takeIf { it in galleryImages.indices } ?: 0
        // Each image gets its own ImageWithLoader, sharing the subscription lifetime and the
        // session's loader. For example, selectedImage 5 with 3 images gives position 0.
        registerViewModel(
            ImageGalleryContract.ViewModel.Images(
                galleryImages.map { ImageWithLoader(lifetime, it, imageLoader) },
                galleryImages[position],
                position,
                showDownloadButton,
                showImageName
            )
        )
    }
}
