/*
 * Writes a ProfileLocationsRecord in the same shape as serializeProfileLocationHistoryRecord: id,
 * then a locations array, then arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_MemberLocation
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileLocationsRecord(value: ProfileLocationsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // Each location is handed to serializePolymorphic inside its own nested object, and an empty
    // list still writes the key.
    context.putArray("locations") { for (item in value.locations) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("arenaId", value.arenaId)
}
