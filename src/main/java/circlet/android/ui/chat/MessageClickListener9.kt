package circlet.android.ui.chat

import circlet.android.ui.common.ReactionViewModel

/**
 * Ignores the reaction, so this callback has no effect.
 */
object MessageClickListener9 : (ReactionViewModel) -> Unit {
    override fun invoke(it: ReactionViewModel) {}
}
