/*
 * Declares a lifetimed reactions model: a nullable string-to-profiles map, per-emoji views and a
 * suspending send.
 */
package circlet.m2

import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

interface ReactionsVM : Lifetimed {
    val memberReactions: Property<Map<String, List<TD_MemberProfile>>?>
    val emojiReactions: Property<List<EmojiReactionVM>>
    suspend fun sendReaction(reaction: String)
}
