/*
 * Builds a ProjectCustomRoleApi from the required "role" entry, read as text.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectCustomRoleApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectCustomRoleApi(reader: JsonElement, context: CallContext): ProjectCustomRoleApi {
    val json = reader as JsonObject
    // A missing role makes the !! throw a NullPointerException.
    return ProjectCustomRoleApi(
        role = getElement("role", json)!!.let { it.asValue().asText() }
    )
}
