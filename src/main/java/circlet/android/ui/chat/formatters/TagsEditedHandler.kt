/*
 * Binds one message view model and a tag set to the tag-editing callback. Unlike the other
 * handlers, it passes the whole view model rather than just its message.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

internal class TagsEditedHandler(
    private val actionsListener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm,
    private val tags: ChatContract.Tags
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        actionsListener.onTagsEdited(messageVm, tags)
        // Always reports the event as handled, whatever onTagsEdited did.
        return true
    }
}
