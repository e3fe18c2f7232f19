/*
 * Writes the channel string and the message identifier of an unfurl context.
 */
package circlet.client.api.impl

import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.apps.ChatMessageUnfurlContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatMessageUnfurlContext(value: ChatMessageUnfurlContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channel", value.channel)
    // messageId is nested by calling serializeChatMessageIdentifier directly, which writes its
    // className and then id or externalId.
    context.putObject("messageId") { serializeChatMessageIdentifier(value.messageId, this, registry) }
}
