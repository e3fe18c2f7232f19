/*
 * Builds a ProjectCustomRoleIn from the required "role" entry of a JSON object, read as text.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectCustomRoleIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectCustomRoleIn(reader: JsonElement, context: CallContext): ProjectCustomRoleIn {
    val json = reader as JsonObject
    // An absent role throws at the !!.
    return ProjectCustomRoleIn(
        role = getElement("role", json)!!.let { it.asValue().asText() }
    )
}
