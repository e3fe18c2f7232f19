/*
 * Calls onNewReactionClick on the given message click listeners each time it is invoked.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.ui.chat.ChatContract

class NewReactionClickA(private val listeners: ChatContract.MessageClickListeners) : () -> Unit {
    override fun invoke() {
        listeners.onNewReactionClick()
    }
}
