/*
 * Reports a discussion toggle on a message to the listener and hands it a callback that, when run,
 * reports that the message's thread was opened.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

/**
 * Обработчик открытия обсуждения на элементе списка сообщений.
 */
internal class DiscussionToggledHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : () -> Unit {
    override fun invoke() {
        // A new ThreadOpenedFromToggleHandler is built on each toggle, bound to the same listener
        // and message.
        listener.onDiscussionToggled(
            message = messageVm.message,
            callback = ThreadOpenedFromToggleHandler(
                listener = listener,
                messageVm = messageVm
            )
        )
    }
}
