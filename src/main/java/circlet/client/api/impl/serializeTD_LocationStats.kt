/*
 * Writes TD_LocationStats as a location id string and an integer member count.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_LocationStats(value: TD_LocationStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("locationId", value.locationId)
    context.putInt("memberCount", value.memberCount)
}
