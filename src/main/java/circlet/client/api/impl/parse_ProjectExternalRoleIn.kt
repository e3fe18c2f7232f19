/*
 * Returns the single ProjectExternalRoleIn object whatever JSON is passed.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectExternalRoleIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ProjectExternalRoleIn(reader: JsonElement, context: CallContext): ProjectExternalRoleIn {
    return ProjectExternalRoleIn
}
