/*
 * Writes a ProjectCustomRoleApi as a JSON object with a single role string; the registry parameter
 * is not used.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectCustomRoleApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectCustomRoleApi(value: ProjectCustomRoleApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("role", value.role)
}
