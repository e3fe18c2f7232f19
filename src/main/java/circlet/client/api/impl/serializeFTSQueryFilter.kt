/*
 * Hands an FTSQueryFilter whole to serializePolymorphic on the same context, adding no keys or
 * nesting of its own.
 */
package circlet.client.api.impl

import circlet.client.api.FTSQueryFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFTSQueryFilter(value: FTSQueryFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
