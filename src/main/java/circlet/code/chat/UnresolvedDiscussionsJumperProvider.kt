/*
 * Narrows the shared discussions jumper to open items by overriding its two record filters, one
 * for code discussions and one for timeline discussions. The arenas and the messages container are
 * passed unchanged to DiscussionsJumperProvider.
 */
package circlet.code.chat

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.getResolvedIfApplicable
import circlet.m2.channel.ChatMessagesContainer
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LifetimedLoadingPropertyImpl

/**
 * Jumper over the review's discussions that can be resolved and are not: code discussions that are
 * resolvable and open, and timeline discussions marked unresolved.
 */
class UnresolvedDiscussionsJumperProvider(
    lifetime: Lifetime,
    client: KCircletClient,
    me: String,
    ref: Ref<out CodeReviewRecord>,
    name: String,
    codeArena: LifetimedLoadingPropertyImpl<ClientArena>,
    reviewArena: LifetimedLoadingPropertyImpl<ClientArena>,
    messagesContainer: ChatMessagesContainer
) : DiscussionsJumperProvider(lifetime, client, me, ref, name, codeArena, reviewArena, messagesContainer) {

    override val title: String = "Unresolved discussions"

    override fun acceptsDiscussionRecord(record: CodeDiscussionRecord): Boolean =
        record.getResolvedIfApplicable() == false

    override fun acceptsUnboundDiscussionRecord(record: CodeReviewUnboundDiscussionRecord): Boolean =
        record.resolved == false
}
