package circlet.code.chat

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.m2.channel.ChatMessagesContainer
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LifetimedLoadingPropertyImpl

/**
 * Jumper over the review's open suggested edits: code discussions whose suggestion has not been
 * accepted, rejected or deleted yet (its state is still null). Timeline discussions carry no
 * suggestion and are never listed.
 */
class UnresolvedSuggestionsJumperProvider(
    lifetime: Lifetime,
    client: KCircletClient,
    featureFlags: FeatureFlagsVm,
    me: String,
    ref: Ref<out CodeReviewRecord>,
    name: String,
    codeArena: LifetimedLoadingPropertyImpl<ClientArena>,
    reviewArena: LifetimedLoadingPropertyImpl<ClientArena>,
    messagesContainer: ChatMessagesContainer
) : DiscussionsJumperProvider(lifetime, client, me, ref, name, codeArena, reviewArena, messagesContainer) {

    override val title: String = "Unresolved suggestions"

    override fun acceptsDiscussionRecord(record: CodeDiscussionRecord): Boolean {
        val suggestedEdit = record.suggestedEdit ?: return false
        return suggestedEdit.state == null
    }

    override fun acceptsUnboundDiscussionRecord(record: CodeReviewUnboundDiscussionRecord): Boolean = false
}
