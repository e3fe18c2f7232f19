/*
 * Writes nothing directly: the ProjectTeamRole is handed whole to serializePolymorphic in the same
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTeamRole
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectTeamRole(value: ProjectTeamRole, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
