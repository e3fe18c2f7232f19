/*
 * Writes a ParticipantTeamOnProject as the team reference's fullId() string and a "roles" array.
 * The array holds one nested object per role, each built by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProjectRoleApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeParticipantTeamOnProject(value: ParticipantTeamOnProject, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("team", value.team.fullId())
    context.putArray("roles") { for (item in value.roles) addObject { serializePolymorphic(item, this, registry) } }
}
