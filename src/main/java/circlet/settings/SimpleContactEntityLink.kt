/*
 * Wraps a chat contact record as a channel link and goto item whose location routes to that
 * contact. The id, type and thread message id are read from the contact once, when the object is
 * built. Location, equality and hashing read whichever contact is current. resolveChannelRecord
 * goes through createChannel, which swaps in a copy of the contact carrying the resolved id.
 */
package circlet.settings

import circlet.client.api.M2ChannelRecord
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.m2.contacts.ChannelEntityLink
import circlet.m2.contacts2.asThreadDetails
import circlet.m2.contacts2.contactIdOrNull
import circlet.m2.contacts2.createChannel
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.routing.Location

class SimpleContactEntityLink(
    var contact: ChatContactRecord
) : ChannelEntityLink, GotoItemDetails, GotoItemDetailsWithLocation {
    /**
     * Fixed at construction, so a later createChannel leaves channelId and channelName at this
     * value.
     */
    val id: String? = contact.contactIdOrNull()

    val type: String = contact.channelType

    // Only thread contacts carry the id of their message.
    private val threadId = contact.details.asThreadDetails()?.message?.id?.takeIf { contact.channelType == "thread" }

    suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord> {
        val resolveContactRecord = contact.createChannel(client)
        // Keeps the stored contact in step with the resolved channel by copying in the returned
        // ref's id.
        contact = contact.copy(id = resolveContactRecord.id)
        return resolveContactRecord
    }

    override val location: Location
        get() = Navigator.chats().forContact(contact.key)

    /**
     * Two links are equal exactly when their current contacts are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleContactEntityLink) return false

        if (contact != other.contact) return false

        return true
    }

    override fun hashCode(): Int {
        return contact.hashCode()
    }

    val messageId: String?
        get() = threadId

    val channelType: String
        get() = type

    override val channelKey: String
        get() = type

    override val channelName: String?
        get() = id

    override suspend fun resolveChannelRecord(client: KCircletClient): Ref<M2ChannelRecord> = createChannel(client)

    override fun toString(): String {
        return "SimpleContactEntityLink(contact=$contact)"
    }

    override val channelId: String?
        get() = id
}
