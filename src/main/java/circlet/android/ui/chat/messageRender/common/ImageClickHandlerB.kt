/*
 * Passes each clicked image attachment unchanged to the wrapped click callback.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.client.api.ImageAttachment

class ImageClickHandlerB(private val onImageClick: (ImageAttachment) -> Unit) : (ImageAttachment) -> Unit {
    override fun invoke(image: ImageAttachment) {
        onImageClick(image)
    }
}
