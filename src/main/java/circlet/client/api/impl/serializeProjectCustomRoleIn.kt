/*
 * Writes a ProjectCustomRoleIn as a JSON object holding only its role string, the same shape that
 * serializeProjectCustomRoleApi writes.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectCustomRoleIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectCustomRoleIn(value: ProjectCustomRoleIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("role", value.role)
}
