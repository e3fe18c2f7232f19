/*
 * Writes an ExactEntityKeyFilter as a single "key" string, the same shape
 * ExactEntityFilterBuilder's writer produces.
 */
package circlet.client.api.impl

import circlet.client.api.ExactEntityKeyFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExactEntityKeyFilter(value: ExactEntityKeyFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
}
