/*
 * Menu action that reports the RejectedEdit discussion state to the supplied callback, together
 * with the message's own lifetime source.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.chats.DiscussionState
import circlet.m2.message.M2MessageVMBase
import libraries.coroutines.extra.Lifetime

class DiscussionRejectedEditAction(val onStateChanged: (state: DiscussionState, lifetime: Lifetime) -> Unit, val message: M2MessageVMBase) : () -> Unit {
    override fun invoke() {
        onStateChanged(DiscussionState.RejectedEdit, message.lifetimeSource)
    }
}
