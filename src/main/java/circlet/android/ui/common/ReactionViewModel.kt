/*
 * Holds what one reaction needs to render: its emoji and count, whether the current user reacted,
 * and its image-loading lifetime and loader.
 */
package circlet.android.ui.common

import android.graphics.drawable.Drawable
import circlet.android.runtime.utils.images.ImageLoader
import libraries.coroutines.extra.Lifetime

data class ReactionViewModel(
    val id: String,
    val meReacted: Boolean,
    val emoji: String,
    val count: Int,
    val lifetime: Lifetime,
    val imageLoader: ImageLoader,
    val addEmojiDrawable: Drawable?
)
