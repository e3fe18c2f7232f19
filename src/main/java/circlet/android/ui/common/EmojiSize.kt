/*
 * Holds the normal and enlarged sizes applied to emoji images.
 */
package circlet.android.ui.common

data class EmojiSize(
    val defaultSize: Int,
    val enlargedSize: Int
)
