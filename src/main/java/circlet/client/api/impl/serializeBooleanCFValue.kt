/*
 * Writes a BooleanCFValue as a JSON object with its one boolean under "value". The registry
 * parameter is not used here.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.BooleanCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeBooleanCFValue(value: BooleanCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("value", value.value)
}
