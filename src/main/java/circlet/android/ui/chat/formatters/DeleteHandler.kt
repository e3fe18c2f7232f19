/*
 * Binds one message view model to the delete action, so calling it with no arguments forwards that
 * message to onDelete.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

internal class DeleteHandler(
    private val actionsListener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : Function0<Unit> {

    override fun invoke() {
        actionsListener.onDelete(messageVm.message)
    }
}
