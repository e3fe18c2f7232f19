/*
 * Forwards the Setting straight to serializePolymorphic on the current context, adding no wrapper
 * or key.
 */
package circlet.client.api.impl

import circlet.client.api.Setting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSetting(value: Setting, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
