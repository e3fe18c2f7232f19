/*
 * Builds the ordered set of jumpers for a review's timeline channel. One discussions arena is
 * created and wrapped in a loading value. That loading value and one unbound-discussions property
 * are shared by the suggestions, unresolved and all-discussions providers. The unread provider
 * gets a flag read from the channel's message filter, and the drafts provider loads its own arena.
 */
package circlet.code.chat

import circlet.client.api.PR_Project
import circlet.code.api.CodeReviewRecord
import circlet.m2.channel.M2ChannelVm
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.MessageJumperExtension
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.loadValue

class ReviewTimelineJumperExtension(
    override val lifetime: Lifetime,
    client: KCircletClient,
    me: String,
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<out CodeReviewRecord>,
    name: String,
    channelVm: M2ChannelVm,
    featureFlags: FeatureFlagsVm
) : MessageJumperExtension, Lifetimed {

    /**
     * Created once here so the three discussion providers share the same arena and loading value
     * instead of each loading its own.
     */
    private val arena = client.codeDiscussionsArena(projectRef, reviewRef)
    private val loadingArena = loadValue(CoroutineStart.DEFAULT, arena)

    /**
     * Computed once and passed under the second name to the three discussion-based providers.
     */
    private val unboundDiscussions = reviewUnboundDiscussionsProperty(client, reviewRef)
    private val unboundDiscussionsProperty = unboundDiscussions

    /**
     * True only when the filter exists, has a reading property, and that property is true. A null
     * filter or a missing reading gives false.
     */
    val hasUnread: Property<Boolean> = derived(false) {
        read(channelVm.readerVm.messageFilter)?.reading?.let { read(it) } ?: false
    }

    /**
     * Priorities are 4, 3, 2, 0 and 0, with the unread jumper highest. The all-discussions and
     * drafts providers share 0, and their relative order comes from this list.
     */
    override val providers: List<JumperProvider.WithPriority<String>> = arrayListOf(
        JumperProvider.WithPriority(
            UnreadDiscussionsJumperProvider(
                lifetime, client, me, projectRef, reviewRef, name, featureFlags, hasUnread
            ),
            4
        ),
        JumperProvider.WithPriority(
            UnresolvedSuggestionsJumperProvider(
                lifetime, client, featureFlags, me, reviewRef, name, loadingArena, unboundDiscussionsProperty,
                channelVm.messagesContainer
            ),
            3
        ),
        JumperProvider.WithPriority(
            UnresolvedDiscussionsJumperProvider(
                lifetime, client, me, reviewRef, name, loadingArena, unboundDiscussionsProperty,
                channelVm.messagesContainer
            ),
            2
        ),
        JumperProvider.WithPriority(
            AllDiscussionsJumperProvider(
                lifetime, client, me, reviewRef, name, loadingArena, unboundDiscussionsProperty,
                channelVm.messagesContainer
            ),
            0
        ),
        JumperProvider.WithPriority(
            PendingMessageJumperProvider(lifetime, client, reviewRef, name, me, channelVm.messagesContainer),
            0
        )
    )
}
