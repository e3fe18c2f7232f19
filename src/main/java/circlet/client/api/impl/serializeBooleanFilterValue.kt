/*
 * Writes the filter's nullable boolean under "value" only when it is non-null, so a null value
 * gives an empty object, not a JSON null.
 */
package circlet.client.api.impl

import circlet.client.api.search.BooleanFilterValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeBooleanFilterValue(value: BooleanFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val valueField = value.value
    if (valueField != null) {
        context.putBoolean("value", valueField)
    }
}
