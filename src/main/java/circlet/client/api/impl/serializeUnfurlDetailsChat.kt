/*
 * Writes an UnfurlDetailsChat as an object of two strings, channel then title, without using the
 * registry.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsChat
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsChat(value: UnfurlDetailsChat, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channel", value.channel)
    context.putString("title", value.title)
}
