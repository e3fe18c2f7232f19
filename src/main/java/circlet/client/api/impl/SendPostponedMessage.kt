/*
 * Sends a postponed message by passing its content, channel, time and id to postMessage.
 */
package circlet.client.api.impl

import circlet.platform.api.KDateTime

suspend fun M2Proxy.sendPostponedMessage(messageId: String, channel: String, content: String, time: KDateTime): postponedMessage {
    return this.postMessage(content, channel, time, messageId)
}
