package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

/**
 * Уведомляет об изменении состояния опроса на элементе списка сообщений.
 */
internal class PollClosedHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : () -> Unit {
    /**
     * Sends the message along with its poll view model, as held by messageVm at call time.
     */
    override fun invoke() = listener.onPollClosed(messageVm.message, messageVm.pollVm)
}
