/*
 * Delegates EndpointAuthCreate wholesale to serializePolymorphic, writing into the same context
 * with no fields of its own.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAuthCreate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEndpointAuthCreate(value: EndpointAuthCreate, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
