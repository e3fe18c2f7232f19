/*
 * Writes an SBoolean as a selector string paired with its boolean value.
 */
package circlet.client.api.impl

import circlet.client.api.SBoolean
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSBoolean(value: SBoolean, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("selector", value.selector)
    context.putBoolean("value", value.value)
}
