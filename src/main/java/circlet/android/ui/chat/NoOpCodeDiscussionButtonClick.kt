package circlet.android.ui.chat

import circlet.android.domain.chats.DiscussionState
import libraries.coroutines.extra.Lifetime

/**
 * Stub for discussion button clicks that ignores both the state and the lifetime.
 */
object NoOpCodeDiscussionButtonClick : (DiscussionState, Lifetime) -> Unit {
    override fun invoke(state: DiscussionState, lifetime: Lifetime) {}
}
