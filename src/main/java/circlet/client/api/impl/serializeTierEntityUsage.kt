/*
 * Writes usage and limit as two ints that are always present; this function does not check whether
 * usage stays within limit.
 */
package circlet.client.api.impl

import circlet.client.api.TierEntityUsage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTierEntityUsage(value: TierEntityUsage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("usage", value.usage)
    context.putInt("limit", value.limit)
}
