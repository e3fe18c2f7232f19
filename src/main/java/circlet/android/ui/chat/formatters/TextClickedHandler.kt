/*
 * Binds one message to the text-click callback, passing the clicked text unchanged along with the
 * message it came from.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

internal class TextClickedHandler(
    private val actionsListener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        actionsListener.onTextClicked(messageVm.message, text)
    }
}
