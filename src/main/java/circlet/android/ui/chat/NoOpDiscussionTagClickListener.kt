package circlet.android.ui.chat

import circlet.android.domain.chats.DiscussionState

/**
 * Stub that receives a discussion state and does nothing with it.
 */
object NoOpDiscussionTagClickListener : (DiscussionState) -> Unit {
    override fun invoke(it: DiscussionState): Unit {}
}
