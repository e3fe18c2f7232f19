/*
 * Describes a chat channel as a go-to item that can be keyed, navigated to, serialized and
 * compared by value. The channel name is the arena id of details.channel. The location is a chats
 * path built on that name, and resolving the record passes the same name to createChannel.
 * channelKey returns the given channelType, and channelId is always null.
 */
package circlet.settings

import circlet.client.api.ChannelLocation
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2ChannelRecord
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.m2.contacts.ChannelEntityLink
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.routing.Location

class SerializableChannelEntityLink(override val key: String, val channelType: String, override val details: GoToEverythingChannelData) : ChannelEntityLink, GotoItemDetails, GotoItemDetailsWithLocation,
    GotoItemSerializableDetails {
    /**
     * Always null, so it never tells two links apart in equals or hashCode; those comparisons rest
     * on key, channelType and details.
     */
    val messageId: String? = null

    override val channelKey: String
        get() = channelType

    override val channelId: String?
        get() = null
    override val location: Location
        get() = ChannelLocation(Navigator.chats().appendPath("group/$channelName"))
    override val channelName: String
        get() = details.channel.arenaId

    override suspend fun resolveChannelRecord(client: KCircletClient): Ref<M2ChannelRecord> {
        return createChannel(client, channelName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerializableChannelEntityLink) return false
        return key == other.key && channelType == other.channelType && messageId == other.messageId &&
            details == other.details
    }

    /**
     * Combines the same four fields that equals compares, each step multiplying by 31, with a null
     * messageId adding 0, so links that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + channelType.hashCode()
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + details.hashCode()
        return result
    }

    override fun toString(): String =
        "SerializableChannelEntityLink(key=$key, channelType=$channelType, messageId=$messageId, details=$details)"

}
