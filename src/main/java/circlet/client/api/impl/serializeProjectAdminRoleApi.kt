package circlet.client.api.impl

import circlet.client.api.ProjectAdminRoleApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ProjectAdminRoleApi has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeProjectAdminRoleApi(value: ProjectAdminRoleApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
