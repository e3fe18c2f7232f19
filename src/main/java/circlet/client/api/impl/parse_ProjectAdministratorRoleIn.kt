/*
 * Returns the single ProjectAdministratorRoleIn object whatever JSON is passed, so every call
 * yields the same instance.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectAdministratorRoleIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ProjectAdministratorRoleIn(reader: JsonElement, context: CallContext): ProjectAdministratorRoleIn {
    return ProjectAdministratorRoleIn
}
