/*
 * Turns an edit action on a chat list item into a listener call that carries that item's message.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

/**
 * Обработчик редактирования элемента списка сообщений.
 */
internal class EditHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : () -> Unit {
    /**
     * The message is read from the view model when invoked, not at construction.
     */
    override fun invoke() = listener.onEdit(messageVm.message)
}
