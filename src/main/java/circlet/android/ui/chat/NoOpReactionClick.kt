package circlet.android.ui.chat

import circlet.android.ui.common.ReactionViewModel

/**
 * Stub reaction click handler that ignores the reaction view model.
 */
object NoOpReactionClick : (ReactionViewModel) -> Unit {
    override fun invoke(it: ReactionViewModel) {}
}
