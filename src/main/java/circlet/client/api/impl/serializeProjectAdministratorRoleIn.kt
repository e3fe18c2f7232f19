/*
 * Writes a ProjectAdministratorRoleIn as a className field naming its runtime class.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectAdministratorRoleIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectAdministratorRoleIn(value: ProjectAdministratorRoleIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // simpleName is null for anonymous classes, and in that case the !! throws.
    context.putString("className", value::class.simpleName!!)
}
