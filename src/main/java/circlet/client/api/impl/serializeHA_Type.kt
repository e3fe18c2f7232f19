/*
 * Writes an HA_Type as its class's simple name, plus the primitive's name for HA_Type.Primitive;
 * any other subtype carries only className.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Type
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeHA_Type(value: HA_Type, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is HA_Type.Primitive -> context.putString("primitive", value.primitive.name)
        else -> {}
    }
}
