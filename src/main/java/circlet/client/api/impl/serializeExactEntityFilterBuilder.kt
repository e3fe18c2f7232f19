/*
 * Writes an ExactEntityFilterBuilder as an object with a single "key" string taken directly from
 * the value.
 */
package circlet.client.api.impl

import circlet.client.api.ExactEntityFilterBuilder
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExactEntityFilterBuilder(value: ExactEntityFilterBuilder, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
}
