/*
 * Writes an SLong as a selector string paired with its value, which is written through putLong.
 */
package circlet.client.api.impl

import circlet.client.api.SLong
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSLong(value: SLong, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("selector", value.selector)
    context.putLong("value", value.value)
}
