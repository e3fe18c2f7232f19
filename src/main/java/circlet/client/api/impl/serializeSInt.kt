/*
 * Writes an SInt as a selector string paired with its integer value.
 */
package circlet.client.api.impl

import circlet.client.api.SInt
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSInt(value: SInt, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("selector", value.selector)
    context.putInt("value", value.value)
}
