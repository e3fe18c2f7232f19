/*
 * Sends an M2 "inviteTeam" call that carries a channel object and a team string.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier

suspend fun M2ProxyInviteTeamResult(proxy: M2Proxy, team: String, identifier: ChannelIdentifier?) = proxy.apiService.call("M2", "inviteTeam", true, true) {
    it.addObject("channel") {
        // With a null identifier the channel field is still written, as an empty object.
        if (identifier != null) {
            serializeChannelIdentifier(identifier, it, proxy.apiService.serializationRegistry)
        }
    }
    it.addString("team", team)
}
