/*
 * Binds one message to the vote callback. It forwards the list of selected variants unchanged,
 * together with the message and its poll view model.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

internal class PollVotedHandler(
    private val actionsListener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : Function1<List<Int>, Unit> {

    override fun invoke(selectedVariants: List<Int>) {
        actionsListener.onPollVoted(messageVm.message, messageVm.pollVm, selectedVariants)
    }
}
