/*
 * Menu action that reports the Resolved discussion state to the supplied callback, together with
 * the message's own lifetime source.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.chats.DiscussionState
import circlet.m2.message.M2MessageVMBase
import libraries.coroutines.extra.Lifetime

class DiscussionResolvedAction(val onStateChanged: (state: DiscussionState, lifetime: Lifetime) -> Unit, val message: M2MessageVMBase) : () -> Unit {
    override fun invoke() {
        onStateChanged(DiscussionState.Resolved, message.lifetimeSource)
    }
}
