/*
 * Builds channel locations under the chats URL: either a contact's channel page, or a page
 * pointing at one message with message and channel parameters.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.locationParameters

class ChatsLocation(url: String) : Location(url) {
    fun forContact(contactKey: String) =
            ChannelLocation(appendPath(contactKey))

    fun message(oldContactKey: String, channel: String?, messageId: String):ChannelLocation {
        return ChannelLocation(appendPath(oldContactKey), locationParameters {
            addParameter("message", messageId)
            addParameter("channel", channel)
        })
    }

    companion object
}
