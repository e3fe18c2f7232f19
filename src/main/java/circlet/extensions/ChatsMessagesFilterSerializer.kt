/*
 * Serializes channel filters for the chats_messages area by turning a chat contact into a filter
 * bound to that channel.
 */
package circlet.extensions

import circlet.client.api.ChannelFilter
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.api.Ref
import kotlin.reflect.KClass

class ChatsMessagesFilterSerializer(filterClass: KClass<ChannelFilter>) : ExactEntityFilterSerializer<ChatContactRecord, ChannelFilter>(filterClass) {
    override val name: String = "chats_messages"
    /**
     * This is a getter, so each read builds a new unbound ChannelFilter entry titled Messages.
     */
    override val presentation: FTSFilterPresentation get() = createPresentation(ChannelFilter(null), "Messages")
    /**
     * Binds the filter to the contact through a Ref made from its id and arenaId.
     */
    override suspend fun buildFilter(item: ChatContactRecord): FTSFilterPresentation = createPresentation(ChannelFilter(Ref(item.id, item.arenaId)))
}
