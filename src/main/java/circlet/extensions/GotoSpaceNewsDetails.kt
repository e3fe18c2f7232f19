/*
 * Holds goto details for a news channel, exposing the channel itself as the details and opening a
 * chat for a fixed key.
 */
package circlet.extensions

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoSpaceNewsDetails(private val channel: GoToEverythingSpaceNewsChannel) : GotoItemDetailsWithLocation, GotoItemSerializableDetails {

    override val details: GoToEverythingItemDetails
        get() = channel

    override val key: String = "JBSpace"

    /**
     * Recomputed on every read, unlike the fixed key it uses.
     */
    override val location: Location
        get() = Navigator.chats().forContact(key)
}
