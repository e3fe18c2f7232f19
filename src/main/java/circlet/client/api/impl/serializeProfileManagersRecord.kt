/*
 * Writes a ProfileManagersRecord as a JSON object with id, arenaId and a managers array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileManagersRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileManagersRecord(value: ProfileManagersRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // Managers are Refs, so each one is written as its fullId() string rather than as an embedded
    // object.
    context.putArray("managers") { for (item in value.managers) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
