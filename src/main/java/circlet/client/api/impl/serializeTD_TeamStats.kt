/*
 * Writes a team's stats as the team id string and the member count as an int, and both are always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.TD_TeamStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_TeamStats(value: TD_TeamStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("teamId", value.teamId)
    context.putInt("memberCount", value.memberCount)
}
