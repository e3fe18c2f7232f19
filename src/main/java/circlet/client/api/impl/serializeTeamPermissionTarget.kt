/*
 * Writes the permission target as one field, teamId, taken as a plain string rather than a
 * reference.
 */
package circlet.client.api.impl

import circlet.client.api.TeamPermissionTarget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamPermissionTarget(value: TeamPermissionTarget, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("teamId", value.teamId)
}
