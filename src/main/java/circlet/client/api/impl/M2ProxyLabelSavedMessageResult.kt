/*
 * Labels a saved chat message, but only after the channel-bookmarks API flag check passes. The
 * request carries channel, message and label fields.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.M2
import circlet.platform.client.circlet.platform.client.requireApiFlag

suspend fun M2ProxyLabelSavedMessageResult(proxy: M2Proxy, label: String, channel: ChannelIdentifier?, message: ChatMessageIdentifier?) {
    // The flag check runs first, so the request is only built once it returns.
    M2.Flags.ChannelBookmarks.requireApiFlag(proxy.apiService)
    return proxy.apiService.call("M2", "labelSavedMessage", true, true) {
        it.addObject("channel") {
            if (channel != null) {
                serializeChannelIdentifier(channel, it, proxy.apiService.serializationRegistry)
            }
        }
        // A null channel or message still produces an empty object. The message is written by its
        // own apply function, not by the channel serializer.
        it.addObject("message") {
            if (message != null) {
                message.applyChatMessageIdentifier(it, proxy.apiService.serializationRegistry)
            }
        }
        it.addString("label", label)
    }
}
