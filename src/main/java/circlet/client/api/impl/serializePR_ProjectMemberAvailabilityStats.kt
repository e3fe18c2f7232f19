/*
 * Writes a PR_ProjectMemberAvailabilityStats as the project's fullId() string plus a nested
 * "stats" object. serializeMemberAvailabilityStats fills that object, and the same registry is
 * passed down to it.
 */
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityStats
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePR_ProjectMemberAvailabilityStats(value: PR_ProjectMemberAvailabilityStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.fullId())
    context.putObject("stats") { serializeMemberAvailabilityStats(value.stats, this, registry) }
}
