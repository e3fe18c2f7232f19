package circlet.android.ui.chat

import circlet.android.ui.common.ReactionViewModel

/**
 * Stub reaction long-click handler that ignores the reaction view model.
 */
object NoOpReactionLongClick : (ReactionViewModel) -> Unit {
    override fun invoke(it: ReactionViewModel) {}
}
