/*
 * Immutable value holding one emoji reaction's count, ordering key and own-reaction flag.
 */
package circlet.m2

data class EmojiReactionVM(
    val emoji: String,
    val count: Int,
    val order: Long,
    val meReacted: Boolean
)
