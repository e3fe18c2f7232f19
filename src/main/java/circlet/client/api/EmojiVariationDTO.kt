/*
 * Pairs an emoji string with an integer set index, for serialization.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EmojiVariationDTO(
    val emoji: String,
    val setIndex: Int
)
