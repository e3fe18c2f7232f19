package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes any registered value with its class name, as the registry's readers expect it
 * (the persisted settings, permissions and working days go through this).
 */
fun Any.serialize(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializePolymorphic(this, context, registry)

/**
 * The same, in the call form that names the value first.
 */
@JvmName("serializeValue")
fun serialize(value: Any, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializePolymorphic(value, context, registry)
