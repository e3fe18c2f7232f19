/*
 * Wraps M2ProxyRemoveResult.run for the channel and member in apiDecorator.decorate.
 */
package circlet.client.api.impl

suspend fun M2Proxy.remove(channel: circlet.client.api.ChannelIdentifier?, member: circlet.client.api.ProfileIdentifier?): kotlin.Unit =
    apiDecorator.decorate(M2ProxyRemoveResult(this, channel, member)::run)
