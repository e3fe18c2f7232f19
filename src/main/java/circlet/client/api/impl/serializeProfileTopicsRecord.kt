/*
 * Writes a ProfileTopicsRecord as a JSON object with id, arenaId and a topics array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileTopicsRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileTopicsRecord(value: ProfileTopicsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // Each topic Ref is stored as its fullId() string, and an empty list still writes the key.
    context.putArray("topics") { for (item in value.topics) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
