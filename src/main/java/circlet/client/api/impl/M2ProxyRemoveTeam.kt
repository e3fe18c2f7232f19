/*
 * Passes an M2ProxyRemoveTeamResult built from team and id to apiDecorator.decorate via invoke.
 */
package circlet.client.api.impl

suspend fun M2Proxy.removeTeam(id: circlet.client.api.ChannelIdentifier, team: String): kotlin.Unit =
    apiDecorator.decorate(M2ProxyRemoveTeamResult(this, team, id)::invoke)
