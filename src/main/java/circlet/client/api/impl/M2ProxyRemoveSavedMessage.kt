/*
 * Wraps M2ProxyRemoveSavedMessageResult.run for the channel and message in apiDecorator.decorate.
 */
package circlet.client.api.impl

suspend fun M2Proxy.removeSavedMessage(channel: circlet.client.api.ChannelIdentifier?, message: circlet.client.api.ChatMessageIdentifier?): kotlin.Unit =
    apiDecorator.decorate(M2ProxyRemoveSavedMessageResult(this, channel, message)::run)
