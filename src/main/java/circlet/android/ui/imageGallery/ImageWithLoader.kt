/*
 * Groups an image with the lifetime and loader that the pager adapter uses to load it.
 */
package circlet.android.ui.imageGallery

import circlet.android.runtime.utils.images.ImageLoader
import libraries.coroutines.extra.Lifetime

data class ImageWithLoader(val lifetime: Lifetime,
    val image: GalleryImage,
    val imageLoader: ImageLoader)
