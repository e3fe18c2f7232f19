/*
 * Passes a CFInputValue straight to serializePolymorphic on the same context, adding no fields or
 * nesting of its own.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFInputValue(value: CFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
