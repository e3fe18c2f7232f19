package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Reactions with one emoji on an item: how many there are and whether the viewer is among them.
 */
@ApiSerializable
data class EmojiReaction(
    val emoji: String,
    val count: Int,
    val meReacted: Boolean
)
