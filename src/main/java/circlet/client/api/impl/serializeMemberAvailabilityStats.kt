/*
 * Writes a MemberAvailabilityStats as a JSON object: the two counts as integers and the two member
 * lists as arrays of reference id strings.
 */
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_MemberAvailabilityStats reads.
fun serializeMemberAvailabilityStats(value: MemberAvailabilityStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("availableCount", value.availableCount)
    context.putInt("unavailableCount", value.unavailableCount)
    // Each member reference becomes the string from fullId(), not a nested object. List order is
    // kept, and an empty list adds no items to its array.
    context.putArray("topAvailableMembers") { for (item in value.topAvailableMembers) addString(item.fullId()) }
    context.putArray("topUnavailableMembers") { for (item in value.topUnavailableMembers) addString(item.fullId()) }
}
