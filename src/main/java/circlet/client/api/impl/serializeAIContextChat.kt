/*
 * Writes an AI context chat's channel and message into the object being built.
 */
package circlet.client.api.impl

import circlet.client.api.AIContextChat
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAIContextChat(value: AIContextChat, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val channel = value.channel
    // Null fields are left out rather than written as JSON null.
    if (channel != null) {
        context.putString("channel", channel)
    }
    val message = value.message
    if (message != null) {
        context.putString("message", message)
    }
}
