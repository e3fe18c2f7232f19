/*
 * Adapts the message click listeners to a plain function type by forwarding each long-pressed
 * reaction's model to onReactionLongClick.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.ReactionViewModel

internal class ReactionLongClickAction(val listeners: ChatContract.MessageClickListeners) : (ReactionViewModel) -> Unit {
    override fun invoke(model: ReactionViewModel) {
        listeners.onReactionLongClick(model)
    }
}
