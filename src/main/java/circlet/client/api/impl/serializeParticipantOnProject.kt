/*
 * Writes a ParticipantOnProject as the profile reference's fullId() string and a "roles" array.
 * That array holds one serializePolymorphic object per ProjectRoleApi, in list order.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.client.api.ProjectRoleApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeParticipantOnProject(value: ParticipantOnProject, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("profile", value.profile.fullId())
    context.putArray("roles") { for (item in value.roles) addObject { serializePolymorphic(item, this, registry) } }
}
