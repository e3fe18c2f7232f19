/*
 * Forwards a changed list of issue tags to the listener, together with the message of the chat
 * list item they belong to.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

/**
 * Обработчик изменения лейблов о связанной задаче на элементе списка сообщении.
 */
internal class IssueTagsChangedHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : (List<ChatContract.IssueTag>) -> Unit {
    /**
     * The list is passed on as received, without filtering or copying.
     */
    override fun invoke(tags: List<ChatContract.IssueTag>) = listener.onIssueTagsChanged(messageVm.message, tags)
}
