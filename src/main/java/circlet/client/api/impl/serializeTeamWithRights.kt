/*
 * Writes the team as a string and its rights as a string array in list order; a team with no
 * rights gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.TeamWithRights
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamWithRights(value: TeamWithRights, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("team", value.team)
    context.putArray("rights") { for (item in value.rights) addString(item) }
}
