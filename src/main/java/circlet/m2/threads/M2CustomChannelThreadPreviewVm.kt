/*
 * Presents a preview of a thread kept in its own channel, deriving the reply count, author list
 * and last reply time from the channel record once it is fetched. Until the fetch completes,
 * channel is null, so the count is zero and parentContact is built from the title and the given
 * parent contact instead. When skipFirstMessage is set, the thread root is treated as the
 * channel's first message and is left out of the counts and authors, and a message list provider
 * that skips it is offered.
 */
package circlet.m2.threads

import circlet.client.M2Ex
import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.m2.channel.DefaultMessageListProvider
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.contacts2.threadContact
import circlet.m2.contacts2.contactRecordFor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.principals.getUserProfile
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.mapProperty
import runtime.reactive.property.mapPropertyWith

class M2CustomChannelThreadPreviewVm(
    override val lifetime: Lifetime,
    title: String,
    val rootMessage: Ref<ChannelItemRecord>,
    val channelRef: Ref<M2ChannelRecord>,
    private val skipFirstMessage: Boolean,
    val client: KCircletClient,
    override val me: Ref<TD_MemberProfile>,
    private val parentContactRecord: ChatContactRecord
) : M2ThreadPreviewVm {

    override val channel: Property<M2ChannelRecord?> = lifetime.flatMapInit(nullProperty, null) {
        fetchProperty(channelRef)
    }

    /**
     * Per-author counters are summed after the root's own message is removed; e.g. counters A=3
     * and B=2, with A as the root author and skipping on, give 2+2=4. If no counters are
     * available, the channel's total message count is used through replyCount.
     */
    override val messageCount: Property<Int> = lifetime.mapPropertyWith(channel, refProperty(rootMessage)) { channel, firstMessage ->
        if (channel != null) {
            collectAuthorMessageCounters(channel)
                .skipFirstMessageCounts(firstMessage)
                ?.sumBy(AuthorMessageCounter::count) ?: replyCount(channel)
        } else {
            0
        }
    }

    private val isEmpty: Property<Boolean> = mapProperty(messageCount) { it == 0 }

    override val lastReplyTime = lifetime.mapProperty(channel) {
        // No time is reported when there are no replies, even if the channel has a last message.
        if (replyCount(it) != 0 && it != null) it.lastMessage?.time else null
    }

    override val authors: Property<List<Ref<TD_MemberProfile>>?> = run {
        lifetime.mapPropertyWith(channel, refProperty(rootMessage)) { channel, firstMessage ->
            collectAuthorMessageCounters(channel)
                .skipFirstMessageCounts(firstMessage)
                ?.filter { it.count > 0 }
                ?.mapNotNull { counter ->
                    counter.principal.getUserProfile()?.let { Ref(it.id, it.arenaId, client.arenaManager) }
                }
        }
    }

    private val title: String = title

    /**
     * Evaluated once at construction, so every previewProperty read returns this same value.
     */
    private val threadStatus = getUnreadStatus(client)

    override val previewProperty
        get() = threadStatus

    override val parentContact: ChatContactRecord
        get() = doCreateParentContact()

    override val messageRef: Ref<ChannelItemRecord>
        get() = rootMessage

    override fun createMessageListProvider(featureFlags: FeatureFlagsProvider): FilteredMessageListProvider? {
        if (!skipFirstMessage) return null

        val m2Api = client.api.asM2()
        return SkipFirstMessageListProvider(client, DefaultMessageListProvider(M2Ex(m2Api), featureFlags), rootMessage, messageCount)
    }

    private fun replyCount(channel: M2ChannelRecord?): Int {
        // E.g. totalMessages 5 gives 4 when the root is skipped; a missing channel or missing
        // total gives 0.
        return channel?.totalMessages?.run { if (skipFirstMessage) (this - 1) else this } ?: 0
    }

    private fun List<AuthorMessageCounter>?.skipFirstMessageCounts(firstMessage: ChannelItemRecord): List<AuthorMessageCounter>? {
        return this?.map { counter ->
            if (skipFirstMessage && counter.principal == firstMessage.author) {
                counter.copy(count = (counter.count - 1))
            } else {
                counter
            }
        }
    }

    private fun doCreateParentContact(): ChatContactRecord {
        val channel = channel.value
        return if (channel != null) {
            channel.contactRecordFor(me.id, client.arenaManager)
        } else {
            threadContact(
                title,
                Ref(parentContactRecord.id, parentContactRecord.arenaId, client.arenaManager),
                rootMessage
            )
        }
    }
}
