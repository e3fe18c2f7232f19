/*
 * Reports DiscussionState.AcceptedEdit, along with the lifetime captured at construction, through
 * the stored state-change callback each time it is invoked.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.domain.chats.DiscussionState

import libraries.coroutines.extra.Lifetime

class AcceptedEditAction(
    private val onStateChange: (DiscussionState?, Lifetime) -> Unit,
    private val lifetime: Lifetime
) : () -> Unit {
    override fun invoke() {
        onStateChange(
            DiscussionState.AcceptedEdit,
            lifetime
        )
    }
}
