/*
 * Wraps M2ProxyReadMessagesWithGapsResult.run for the channel and ids in apiDecorator.decorate.
 */
package circlet.client.api.impl

suspend fun M2Proxy.readMessagesWithGaps(channel: String, messageIds: List<String>): circlet.client.api.MessagesWithGapsReadingResult =
    apiDecorator.decorate(M2ProxyReadMessagesWithGapsResult(this, channel, messageIds)::run)
