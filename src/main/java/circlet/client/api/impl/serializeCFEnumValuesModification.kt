/*
 * Always writes three arrays, even when they are empty. Values to add and to update become nested
 * objects through serializeEnumValueData. Values to delete become plain strings. Each array keeps
 * its source collection's iteration order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFEnumValuesModification(value: CFEnumValuesModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("valuesToAdd") { for (item in value.valuesToAdd) addObject { serializeEnumValueData(item, this, registry) } }
    context.putArray("valuesToUpdate") { for (item in value.valuesToUpdate) addObject { serializeEnumValueData(item, this, registry) } }
    context.putArray("valuesToDelete") { for (item in value.valuesToDelete) addString(item) }
}
