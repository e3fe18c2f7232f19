/*
 * Calls the message click listener from the content's click listeners each time it is invoked.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.ui.chat.ChatContract

class MessageClickAction(private val content: ChatContract.MessageCommonContent) : () -> Unit {
    override fun invoke() {
        content.clickListeners.onMessageClickListener()
    }
}
