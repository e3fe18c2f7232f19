/*
 * Reports that a chat list item's thread was opened. DiscussionToggledHandler creates it as the
 * callback passed along with a discussion toggle.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

/**
 * Диспатчит событие открытия треда на элемент списка сообщений.
 */
internal class ThreadOpenedFromToggleHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : () -> Unit {
    /**
     * Makes the same listener call as ThreadOpenedHandler; only the trigger differs.
     */
    override fun invoke() = listener.onThreadOpened(messageVm.message)
}
