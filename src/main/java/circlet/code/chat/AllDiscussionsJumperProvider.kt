/*
 * Configures a discussions jumper titled "All discussions" that admits every bound discussion
 * record and every unbound one that is not hidden. Its loaded and selectable states are a single
 * reactive value, derived from the loading state, discussion list and count it reads.
 */
package circlet.code.chat

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.m2.channel.ChatMessagesContainer
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.isLoaded

class AllDiscussionsJumperProvider(
    lifetime: Lifetime,
    client: KCircletClient,
    me: String,
    ref: Ref<out CodeReviewRecord>,
    key: String,
    codeArena: LifetimedLoadingPropertyImpl<ClientArena>,
    reviewArena: LifetimedLoadingPropertyImpl<ClientArena>,
    messagesContainer: ChatMessagesContainer
) : DiscussionsJumperProvider(lifetime, client, me, ref, key, codeArena, reviewArena, messagesContainer) {

    override val title: String = "All discussions"

    override fun acceptsDiscussionRecord(record: CodeDiscussionRecord): Boolean {
        // Bound records are never filtered, so only hidden unbound records are left out.
        return true
    }

    /**
     * Loaded mirrors selectable, so a loaded list that fails the selectability checks still
     * reports false.
     */
    override val isLoaded: Property<Boolean>
        get() = canBeSelected

    // Selectable once loaded, with a positive count, when some discussion is not known to be
    // unresolved and some discussion does not have an empty suggested-edit state.
    override val canBeSelected: Property<Boolean> = derived(false) {
        // While loading is unfinished the result stays false, the same as the derived default.
        if (!read(loadingValue).isLoaded()) return@derived false
        val list = read(discussions) ?: return@derived false
        val count = read(this@AllDiscussionsJumperProvider.count)
        // Example: with a count of 1 and two discussions, one resolved and one with a null
        // isResolved and a null suggestedEditState, both all() checks fail and the result is true.
        count != null && count > 0 &&
            !list.all { it.isResolved == false } &&
            !list.all { jumper ->
                val suggestedEditState = jumper.suggestedEditState
                // A null or non-Just state counts as not empty.
                suggestedEditState is Maybe.Just && suggestedEditState.value == null
            }
    }

    /**
     * Hidden unbound records, whose discussion was deleted, are skipped.
     */
    override fun acceptsUnboundDiscussionRecord(record: CodeReviewUnboundDiscussionRecord): Boolean {
        return !record.hidden
    }
}
