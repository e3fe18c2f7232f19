/*
 * Writes an EnumCFType as one "values" array whose entries are nested objects, each filled by
 * serializeEnumValueData in the order of the type's values.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEnumCFType(value: EnumCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializeEnumValueData(item, this, registry) } }
}
