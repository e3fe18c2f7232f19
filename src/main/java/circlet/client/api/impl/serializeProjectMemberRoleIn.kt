/*
 * Writes only the runtime class's simple name under "className", so subtypes differ by that name
 * alone; simpleName is null for anonymous classes, and !! then throws.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectMemberRoleIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectMemberRoleIn(value: ProjectMemberRoleIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
