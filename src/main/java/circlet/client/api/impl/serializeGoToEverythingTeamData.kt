/*
 * Writes a GoToEverythingTeamData as the team's fullId() and its starred flag, adding membersCount
 * only when it is known.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingTeamData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingTeamData(value: GoToEverythingTeamData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("team", value.team.fullId())
    context.putBoolean("starred", value.starred)
    // A null count drops the key, so an absent membersCount, not 0, marks an unknown count.
    val membersCount = value.membersCount
    if (membersCount != null) {
        context.putInt("membersCount", membersCount)
    }
}
