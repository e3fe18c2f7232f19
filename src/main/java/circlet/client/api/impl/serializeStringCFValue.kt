/*
 * Writes a StringCFValue. Its value appears under "value" only when it is non-null, so a null
 * value leaves the object without keys.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.StringCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeStringCFValue(value: StringCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val valueField = value.value
    if (valueField != null) {
        context.putString("value", valueField)
    }
}
