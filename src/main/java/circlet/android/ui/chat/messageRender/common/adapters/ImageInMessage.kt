/*
 * Holds one image to show in a message, along with its attachment, aspect ratio, loader and
 * lifetime.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.ImageAttachment
import libraries.coroutines.extra.Lifetime

data class ImageInMessage(
    val lifetime: Lifetime,
    val imageAttachment: ImageAttachment,
    val aspectRatio: Float,
    val imageLoader: ImageLoader
)
