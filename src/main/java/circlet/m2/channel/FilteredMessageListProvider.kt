package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.reading.FilteredReadingStrategy
import circlet.m2.channel.reading.ReadingStrategy
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * Provider whose list shows a filtered subset of messages, so reading and unread counting follow
 * that subset.
 */
interface FilteredMessageListProvider : M2MessageListProvider {
    override fun createReadingStrategy(
        lifetime: Lifetime,
        client: KCircletClient,
        meId: String,
        arenaContacts: ClientArena,
        contactProp: Property<ChatContactRecord?>,
        messages: M2MessageListReadonlyVm,
        enabled: Boolean
    ): ReadingStrategy? {
        // Returning null when disabled means no reading strategy is attached and nothing is marked
        // as read.
        if (!enabled) {
            return null
        }
        return FilteredReadingStrategy(lifetime, client, contactProp, messages, this)
    }

    /**
     * Unread count for the given list; null when the count is not known.
     */
    fun observeUnreadCount(lifetime: Lifetime, messages: M2MessageListReadonlyVm): Property<Int?>

    val unreadCount: Property<Int?>
}
