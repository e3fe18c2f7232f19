/*
 * Reports a reaction added on a chat list item to the listener, pairing the reaction with the
 * item's message.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.android.ui.common.ReactionViewModel

/**
 * Обработчик добавления реакции на элемент списка сообщений.
 */
internal class ReactionAddedHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : (ReactionViewModel) -> Unit {
    /**
     * The reaction is passed through as is, and the message is read from the view model at call
     * time.
     */
    override fun invoke(reaction: ReactionViewModel) =
        listener.onReactionAdded(messageVm.message, reaction)
}
