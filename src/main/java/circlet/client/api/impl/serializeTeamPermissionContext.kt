/*
 * Writes the permission context as one field, team, which holds the team reference's fullId
 * string.
 */
package circlet.client.api.impl

import circlet.client.api.TeamPermissionContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamPermissionContext(value: TeamPermissionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("team", value.team.fullId())
}
