/*
 * Takes a channel and a list of teams, wraps them in an M2ProxyRemoveTeamsResult and passes its
 * invoke to proxy.apiDecorator.decorate.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.td.TeamIdentifier

internal class M2ProxyRemoveTeams(private val proxy: M2Proxy) {

    suspend operator fun invoke(channel: ChannelIdentifier, teams: List<TeamIdentifier>) {
        val apiDecorator = proxy.apiDecorator
        apiDecorator.decorate(M2ProxyRemoveTeamsResult(proxy, channel, teams)::invoke)
    }
}
