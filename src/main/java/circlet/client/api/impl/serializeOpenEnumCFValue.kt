/*
 * Writes an OpenEnumCFValue as a JSON object. The value key holds a nested object from
 * serializeEnumValueData and is omitted when the value is null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOpenEnumCFValue(value: OpenEnumCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val valueField = value.value
    if (valueField != null) {
        context.putObject("value") { serializeEnumValueData(valueField, this, registry) }
    }
}
