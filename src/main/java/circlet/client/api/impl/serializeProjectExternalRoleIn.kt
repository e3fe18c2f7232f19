/*
 * Writes the runtime class's simple name as className; the !! throws when that name is null, as
 * for anonymous classes.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectExternalRoleIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectExternalRoleIn(value: ProjectExternalRoleIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
