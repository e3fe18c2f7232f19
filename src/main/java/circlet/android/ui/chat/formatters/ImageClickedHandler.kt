/*
 * Binds one message to the image-click callback. The renderer supplies only the clicked
 * ImageAttachment, and this handler adds the message it belongs to.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.client.api.ImageAttachment

internal class ImageClickedHandler(
    private val actionsListener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : Function1<ImageAttachment, Unit> {

    override fun invoke(image: ImageAttachment) {
        actionsListener.onImageClicked(messageVm.message, image)
    }
}
