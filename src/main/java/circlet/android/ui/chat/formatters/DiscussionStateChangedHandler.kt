/*
 * Forwards a new discussion state for one chat list item's message to the actions listener,
 * together with a callback fixed at construction that takes a state and a lifetime.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.DiscussionState
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import libraries.coroutines.extra.Lifetime

/**
 * Обработчик изменения состояния обсуждения.
 * По изменению состояния пробрасывает изменение на элемент списка сообщений.
 */
internal class DiscussionStateChangedHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm,
    private val callback: (DiscussionState, Lifetime) -> Unit
) : (DiscussionState) -> Unit {
    /**
     * The stored callback is handed over as is; whether and when it runs is up to the listener.
     */
    override fun invoke(newState: DiscussionState) =
        listener.onDiscussionStateChanged(messageVm.message, newState, callback)
}
