/*
 * Writes a SavedMessage as flat properties: string ids, two references, a timestamp and the
 * archived flag.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeSavedMessage(value: SavedMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    // Both references are written as their fullId strings, not as nested objects.
    context.putString("channel", value.channel.fullId())
    context.putString("message", value.message.fullId())
    // The creation time becomes an epoch-millisecond number via toEpochMillis.
    context.putLong("created", value.created.toEpochMillis())
    context.putBoolean("archived", value.archived)
}
