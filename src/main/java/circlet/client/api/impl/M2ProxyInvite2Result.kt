/*
 * Sends an M2 "invite2" call whose body holds a channel object and the given member strings in
 * list order.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier

suspend fun M2ProxyInvite2Result(proxy: M2Proxy, identifier: ChannelIdentifier?, members: List<String>) = proxy.apiService.call("M2", "invite2", true, true) {
    it.addObject("channel") {
        // A null identifier still writes the channel field, as an empty object.
        if (identifier != null) {
            serializeChannelIdentifier(identifier, it, proxy.apiService.serializationRegistry)
        }
    }
    it.addArray("members") {
        members.forEach { value ->
            it.addString(value)
        }
    }
}
