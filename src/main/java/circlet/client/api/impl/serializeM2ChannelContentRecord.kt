/*
 * Writes a channel content record: "arenaId" and "id" always, and "content" as a nested object
 * from serializePolymorphic only when content is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelContentRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChannelContentRecord(value: M2ChannelContentRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    val content = value.content
    if (content != null) {
        context.putObject("content") { serializePolymorphic(content, this, registry) }
    }
}
