/*
 * Reports a direct thread opening on a chat list item by passing the item's message to the
 * listener.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

/**
 * Обработчик открытия треда на элемент списка сообщений.
 */
internal class ThreadOpenedHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : () -> Unit {
    /**
     * Makes the same call as ThreadOpenedFromToggleHandler, which serves the toggle path instead.
     */
    override fun invoke() = listener.onThreadOpened(messageVm.message)
}
