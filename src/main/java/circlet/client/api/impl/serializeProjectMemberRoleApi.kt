package circlet.client.api.impl

import circlet.client.api.ProjectMemberRoleApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ProjectMemberRoleApi has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeProjectMemberRoleApi(value: ProjectMemberRoleApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
