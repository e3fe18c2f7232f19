package circlet.client.api.impl

import circlet.client.api.ProjectExternalRoleApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ProjectExternalRoleApi has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeProjectExternalRoleApi(value: ProjectExternalRoleApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
