/*
 * Puts a Profile2FARequirement's three role strings, roleId, roleCode and roleName, into a JSON
 * object as plain string fields and leaves the registry unused.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfile2FARequirement(value: Profile2FARequirement, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("roleId", value.roleId)
    context.putString("roleCode", value.roleCode)
    context.putString("roleName", value.roleName)
}
