/*
 * Writes a TD_LocationEquipmentType as its name string and its archived flag.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationEquipmentType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_LocationEquipmentType(value: TD_LocationEquipmentType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putBoolean("archived", value.archived)
}
