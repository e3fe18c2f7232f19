/*
 * Writes a TD_LocationEquipmentTypeRecord as flat properties: id, name and arenaId as strings,
 * followed by the archived flag.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_LocationEquipmentTypeRecord(value: TD_LocationEquipmentTypeRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    context.putString("arenaId", value.arenaId)
    context.putBoolean("archived", value.archived)
}
