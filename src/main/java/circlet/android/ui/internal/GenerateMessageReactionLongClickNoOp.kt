/*
 * Reaction long-click callback that ignores the reaction view model passed in.
 */
package circlet.android.ui.internal

import circlet.android.ui.common.ReactionViewModel

internal object GenerateMessageReactionLongClickNoOp : (ReactionViewModel) -> Unit {
    override fun invoke(it: ReactionViewModel) {}
}
