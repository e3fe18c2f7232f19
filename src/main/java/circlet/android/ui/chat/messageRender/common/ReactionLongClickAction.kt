/*
 * Forwards the reaction it is invoked with to onReactionLongClick of the given message click
 * listeners, and returns nothing.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.ReactionViewModel

class ReactionLongClickAction(private val listeners: ChatContract.MessageClickListeners) : (ReactionViewModel) -> Unit {
    override fun invoke(reaction: ReactionViewModel) {
        listeners.onReactionLongClick(reaction)
    }
}
