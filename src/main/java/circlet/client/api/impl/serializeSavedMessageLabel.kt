/*
 * Writes every field of a SavedMessageLabel as a flat property. None of them is optional: name,
 * color, arenaId and id are strings, and archived is a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSavedMessageLabel(value: SavedMessageLabel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putString("color", value.color)
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
}
