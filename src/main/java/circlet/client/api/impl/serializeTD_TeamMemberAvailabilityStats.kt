/*
 * Writes the team reference as its fullId string and nests the availability stats as an object
 * built by serializeMemberAvailabilityStats with the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityStats
import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_TeamMemberAvailabilityStats(value: TD_TeamMemberAvailabilityStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("team", value.team.fullId())
    context.putObject("stats") { serializeMemberAvailabilityStats(value.stats, this, registry) }
}
