/*
 * Describes a chat channel by its type and id, serving as both a channel link and a goto item with
 * a navigable location. The key and name just return the type and id. Resolving the record calls
 * createChannel, passing only the id.
 */
package circlet.settings

import circlet.client.api.ChannelLocation
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.m2.contacts.ChannelEntityLink
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.routing.Location

data class SimpleChannelEntityLink(
    val channelType: String,
    override val channelId: String,
    val messageId: String?,
) : ChannelEntityLink, GotoItemDetails, GotoItemDetailsWithLocation {
    override val channelKey: String
        get() = channelType

    override val channelName: String
        get() = channelId

    override val location: Location
        get() {
            val nav = Navigator.chats()
            // For channel id abc, this appends group/abc to the chats route before it is wrapped
            // as a channel location.
            val location = nav.appendPath("group/$channelId")
            return ChannelLocation(location)
        }

    suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord> {
        return createChannel(client, channelId)
    }

    override suspend fun resolveChannelRecord(client: KCircletClient): Ref<M2ChannelRecord> = createChannel(client)
}
