/*
 * One search hit: the emoji, the text it matched if any, and the match kind.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EmojiSearchMatchData(
    val emoji: String,
    val matched: String?,
    val matchType: EmojiSearchMatchType
)
