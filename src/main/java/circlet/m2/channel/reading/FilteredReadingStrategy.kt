package circlet.m2.channel.reading

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.M2MessageListReadonlyVm
import circlet.platform.api.epochMillis
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * Reading for a filtered list: only the messages the list shows are marked read, one by one, so
 * the messages the filter hides keep their unread state.
 */
class FilteredReadingStrategy(
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    private val contactProp: Property<ChatContactRecord?>,
    private val messages: M2MessageListReadonlyVm,
    private val provider: FilteredMessageListProvider
) : ReadingStrategy {

    /** Ids already sent as read, so a message is not sent twice. */
    private val sent = HashSet<String>()

    override suspend fun processEvent(event: ReaderEvent) {
        if (event !is Read || lifetime.isTerminated) return
        val readTime = contactProp.value?.readTime?.epochMillis ?: Long.MIN_VALUE
        val from = minOf(event.firstMessageTime, event.lastMessageTime)
        val to = maxOf(event.firstMessageTime, event.lastMessageTime)
        val seen = messages.value.values.filter { item ->
            !item.isPending && item.time in from..to && item.time > readTime && item.id !in sent
        }
        if (seen.isEmpty()) return
        val m2 = client.api.asM2()
        for (item in seen) {
            m2.readMessage(item.id)
            sent += item.id
        }
    }
}
