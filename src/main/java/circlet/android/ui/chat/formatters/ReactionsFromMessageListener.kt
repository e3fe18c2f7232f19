/*
 * Turns a message's emoji reactions into a row of reaction chips and writes the row to the
 * supplied property. When the row is shown, an extra add-reaction chip is appended at the end.
 * Each call converts the list, decides whether the row stays empty, and replaces the property
 * value.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import androidx.core.content.ContextCompat
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.common.toViewModels
import circlet.m2.EmojiReactionVM
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty

/**
 * alwaysShowAdd keeps the add chip visible even when the message has no reactions.
 */
class ReactionsFromMessageListener(
    private val lifetime: Lifetime,
    private val userSession: UserSession,
    private val alwaysShowAdd: Boolean,
    private val reactionsProperty: MutableProperty<List<ReactionViewModel>?>,
    private val oContext: Context
) : (List<EmojiReactionVM>) -> Unit {

    override fun invoke(it: List<EmojiReactionVM>) {
        val viewModels: List<ReactionViewModel> = it.toViewModels(lifetime, userSession.imageLoader)
        // With no reactions and alwaysShowAdd false, the result is an empty list. With no
        // reactions and alwaysShowAdd true, it is just the add chip. Three reactions give four
        // items.
        reactionsProperty.value = if (viewModels.isEmpty() && !alwaysShowAdd) {
            emptyList()
        } else {
            // A new ArrayList copies the converted view models so that the add chip can be
            // appended to it.
            ArrayList(viewModels).apply {
                // The add chip always comes last, with a fixed id, zero count and empty emoji. It
                // borrows the lifetime and image loader from the first reaction when one exists,
                // and otherwise uses this listener's own.
                add(
                    ReactionViewModel(
                        id = "addReaction",
                        meReacted = false,
                        emoji = "",
                        count = 0,
                        lifetime = viewModels.firstOrNull()?.lifetime ?: lifetime,
                        imageLoader = viewModels.firstOrNull()?.imageLoader ?:userSession.imageLoader,
                        addEmojiDrawable = ContextCompat.getDrawable(oContext, R.drawable.ic_plus_small)?.apply {
                            // Tint is applied to the drawable obtained here; a missing drawable
                            // leaves addEmojiDrawable null.
                            setTint(ContextCompat.getColor(oContext, R.color.m2_add_reaction_icon))
                        }
                    )
                )
            }
        }
    }
}
