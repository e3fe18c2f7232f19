/*
 * Maps each emoji reaction to a ReactionViewModel with the emoji as id and no add-emoji drawable,
 * returning a mutable list.
 */
package circlet.android.ui.common

import circlet.android.runtime.utils.images.ImageLoader
import circlet.m2.EmojiReactionVM
import libraries.coroutines.extra.Lifetime

fun List<EmojiReactionVM>.toViewModels(lifetime: Lifetime, imageLoader: ImageLoader) = map {
    ReactionViewModel(it.emoji, it.meReacted, it.emoji, it.count, lifetime, imageLoader, null)
}.toMutableList()
