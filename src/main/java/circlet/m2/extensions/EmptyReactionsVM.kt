/*
 * Implements ReactionsVM with fixed state: the lifetime is already terminated, both exposed
 * properties hold immutable empty collections, and sending a reaction fails.
 */
package circlet.m2.extensions

import circlet.client.api.TD_MemberProfile
import circlet.m2.EmojiReactionVM
import circlet.m2.ReactionsVM
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.immutable

internal class EmptyReactionsVM : ReactionsVM {
    override val lifetime: Lifetime = Lifetime.Terminated
    private val reactions = immutable(emptyList<EmojiReactionVM>())
    private val membersByReaction = immutable(emptyMap<String, List<TD_MemberProfile>>())
    private val permissions = immutable(ReactionsPermissions(true, false))

    override val emojiReactions: Property<List<EmojiReactionVM>>
        get() = reactions

    override val memberReactions: Property<Map<String, List<TD_MemberProfile>>>
        get() = membersByReaction

    /**
     * Because error throws IllegalStateException, any caller that sends a reaction through this
     * view model gets an exception rather than a quiet no-op.
     */
    override suspend fun sendReaction(reaction: String) = error("ReactionsVM lifetime is terminated")
}
