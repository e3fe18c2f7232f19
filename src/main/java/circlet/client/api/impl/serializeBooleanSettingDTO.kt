/*
 * Writes a BooleanSettingDTO as a single boolean under "value". This is the same shape
 * serializeBooleanCFValue produces for its type.
 */
package circlet.client.api.impl

import circlet.client.api.BooleanSettingDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeBooleanSettingDTO(value: BooleanSettingDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("value", value.value)
}
