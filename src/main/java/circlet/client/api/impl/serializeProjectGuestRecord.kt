/*
 * Writes a guest record as its id, the guest profiles as an array of full-id strings (never
 * embedded profiles), and its arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectGuestRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectGuestRecord(value: ProjectGuestRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // An empty guestProfiles list still writes the key, as an empty array.
    context.putArray("guestProfiles") { for (item in value.guestProfiles) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
