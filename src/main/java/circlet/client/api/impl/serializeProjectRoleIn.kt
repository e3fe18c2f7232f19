/*
 * Writes no keys of its own; the whole ProjectRoleIn goes to serializePolymorphic with the same
 * context and registry.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectRoleIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectRoleIn(value: ProjectRoleIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
