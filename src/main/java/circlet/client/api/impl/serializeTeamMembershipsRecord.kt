/*
 * Writes a record's id and arenaId as strings and its memberships as an array of reference fullId
 * strings in list order; an empty list gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.TeamMembershipsRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamMembershipsRecord(value: TeamMembershipsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("memberships") { for (item in value.memberships) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
