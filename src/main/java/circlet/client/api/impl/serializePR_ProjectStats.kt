/*
 * Writes PR_ProjectStats as flat JSON: the projectId string and the teamCount and memberCount
 * integers, with all three always present.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePR_ProjectStats(value: PR_ProjectStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("projectId", value.projectId)
    context.putInt("teamCount", value.teamCount)
    context.putInt("memberCount", value.memberCount)
}
