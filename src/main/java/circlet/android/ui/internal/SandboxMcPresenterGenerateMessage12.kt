package circlet.android.ui.internal

import circlet.android.domain.chats.DiscussionState

/**
 * No-op handler for a discussion state; the argument is ignored.
 */
internal object SandboxMcPresenterGenerateMessage12 : (DiscussionState) -> Unit {
    override fun invoke(it: DiscussionState) {}
}
