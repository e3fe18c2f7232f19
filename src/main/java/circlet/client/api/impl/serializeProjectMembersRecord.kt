/*
 * Writes a project membership record: its id, then four arrays of full-id strings for member
 * profiles, member teams, admin profiles and admin teams, then arenaId. Each list is written even
 * when empty, so all four array keys are always present.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectMembersRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectMembersRecord(value: ProjectMembersRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("memberProfiles") { for (item in value.memberProfiles) addString(item.fullId()) }
    context.putArray("memberTeams") { for (item in value.memberTeams) addString(item.fullId()) }
    context.putArray("adminProfiles") { for (item in value.adminProfiles) addString(item.fullId()) }
    context.putArray("adminTeams") { for (item in value.adminTeams) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
