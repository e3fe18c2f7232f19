/*
 * Adds the tier's name as a bare string to a value context, with no key of its own.
 */
package circlet.client.api.impl

import circlet.client.api.Tier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeTier(value: Tier, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
