package circlet.android.ui.chat

import circlet.android.ui.common.ReactionViewModel

/**
 * Ignores the reaction, so selecting it changes nothing here.
 */
object MessageClickListener8 : (ReactionViewModel) -> Unit {
    override fun invoke(it: ReactionViewModel) {}
}
