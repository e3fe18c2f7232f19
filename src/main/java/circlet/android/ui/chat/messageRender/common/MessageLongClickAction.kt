/*
 * Calls the content's message long-click listener and returns its Boolean result unchanged to the
 * caller.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.ui.chat.ChatContract

class MessageLongClickAction(private val content: ChatContract.MessageCommonContent) : () -> Boolean {
    override fun invoke(): Boolean {
        return content.clickListeners.onMessageLongClickListener()
    }
}
