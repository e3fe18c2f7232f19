/*
 * Forwards a CFType unchanged to serializePolymorphic, which writes into this context directly, so
 * no wrapper object is added.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFType(value: CFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
