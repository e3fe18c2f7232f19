/*
 * Passes a CFConstraint whole to serializePolymorphic on the same context. No nested object or
 * wrapper key is added around it.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFConstraint
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFConstraint(value: CFConstraint, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
