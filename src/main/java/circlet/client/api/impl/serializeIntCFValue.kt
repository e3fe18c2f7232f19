/*
 * Writes an IntCFValue as one "value" int, left out entirely when null; the local valueField
 * avoids shadowing the value parameter.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeIntCFValue(value: IntCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val valueField = value.value
    if (valueField != null) {
        context.putInt("value", valueField)
    }
}
