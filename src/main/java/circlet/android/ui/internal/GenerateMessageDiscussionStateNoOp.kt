/*
 * Discussion-state callback that ignores every state it receives.
 */
package circlet.android.ui.internal

import circlet.android.domain.chats.DiscussionState

internal object GenerateMessageDiscussionStateNoOp : (DiscussionState) -> Unit {
    override fun invoke(it: DiscussionState) {}
}
