/*
 * Forwards a CFValue unchanged to serializePolymorphic on the same context, adding no wrapper key
 * or fields of its own.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFValue(value: CFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
