/*
 * Writes an EnumListCFValue as a "values" array of objects from serializeEnumValueData; an empty
 * list still writes the key with an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEnumListCFValue(value: EnumListCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializeEnumValueData(item, this, registry) } }
}
