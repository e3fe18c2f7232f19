/*
 * Writes a PrivateProjectPermissionContext into a JSON object as one string field, projectId, and
 * does not use the registry.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateProjectPermissionContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePrivateProjectPermissionContext(value: PrivateProjectPermissionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("projectId", value.projectId)
}
