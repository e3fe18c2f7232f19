/*
 * Builds a reactive preview of the thread attached to a plain channel message. The message's
 * thread ref is fetched into the channel property, and message count, last reply time and authors
 * are each mapped from that channel within the lifetime. The parent contact comes from the loaded
 * channel when it can be found.
 */
package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.contacts2.contactRecordFor
import circlet.m2.contacts2.threadContact
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.principals.getUserProfile
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map

class M2PlainThreadPreviewVm(
    val message: Ref<ChannelItemRecord>,
    parentContact: ChatContactRecord,
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    override val me: Ref<TD_MemberProfile>
) : M2ThreadPreviewVm {

    /**
     * Stored under another name because the overriding parentContact property shadows this
     * constructor parameter.
     */
    private val parentContactRecord: ChatContactRecord = parentContact

    /**
     * Starts as null, and a message without a thread maps to a constant null property.
     */
    override val channel: Property<M2ChannelRecord?> = lifetime.flatMapInit(refProperty(message), null) { v ->
        val thread = v.thread
        thread?.fetchProperty() ?: PropertyImpl(null)
    }

    override val parentContact: ChatContactRecord
        get() {
            // Before the channel loads, or when no contact is found, a thread contact is built
            // from the thread key and the supplied contact's id and arena.
            val contact = channel.value
                ?.let { it.contactRecordFor(me.id, client.arenaManager) }
                // fallback to provided contact
                ?: threadContact(threadKey, Ref<ChatContactRecord>(parentContactRecord.id, parentContactRecord.arenaId, client.arenaManager), message)

            return contact
        }

    override val messageRef: Ref<ChannelItemRecord>
        get() = message

    override fun createMessageListProvider(featureFlags: FeatureFlagsProvider): FilteredMessageListProvider? =
        null

    val unreadCount: Property<Int>
        get() = messageCount

    val unreadStatus
        get() = lastReplyTime

    val members: Property<List<Ref<TD_MemberProfile>>?>
        get() = authors

    override val messageCount: Property<Int> = lifetime.map(channel) { ch ->
        computeMessageCount(ch)
    }

    private val isEmpty = map(messageCount) { it == 0 }

    override val lastReplyTime = lifetime.map(channel) { ch ->
        ch?.lastMessage?.time
    }

    override val authors: Property<List<Ref<TD_MemberProfile>>?> = lifetime.map(channel) {
        computeAuthors(it)
    }

    /**
     * Author counters take priority over totalMessages. Counters of 3 and 2 give 5 even when
     * totalMessages is 7. With no counters the result is 7, a null channel gives 0, and an empty
     * counter list sums to 0.
     */
    private fun computeMessageCount(ch: M2ChannelRecord?): Int {
        val defaultValue = ch?.totalMessages ?: 0
        val authorMessageCounters = collectAuthorMessageCounters(ch)
        val authorMessages = authorMessageCounters?.sumOf { it.count }
        return authorMessages ?: defaultValue
    }

    private fun computeAuthors(ch: M2ChannelRecord?): List<Ref<TD_MemberProfile>>? {
        val authorMessageCounters = collectAuthorMessageCounters(ch)
        // Principals without a user profile are dropped, so the list can be shorter than the
        // counters.
        val refs = authorMessageCounters?.mapNotNull {
            it.principal.getUserProfile()?.let { p -> Ref<TD_MemberProfile>(p.id, p.arenaId, client.arenaManager) }
        }
        return refs
    }

    /**
     * Resolves the message during construction and throws if it cannot be resolved.
     */
    private val threadKey = "thread/${message.resolveOrThrow().channelId}/${message.id}"

    private val threadPreview = getUnreadStatus(client)

    override val previewProperty
        get() = threadPreview
}
