/*
 * Parses a Profile2FARequirement from a JSON object with three required text fields: roleId,
 * roleCode and roleName.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Profile2FARequirement(reader: JsonElement, context: CallContext): Profile2FARequirement {
    val json = reader as JsonObject
    // Arguments are evaluated in the listed order. When several keys are missing, the
    // NullPointerException is raised at the first one in that order.
    return Profile2FARequirement(
        roleId = getElement("roleId", json)!!.let { it.asValue().asText() },
        roleCode = getElement("roleCode", json)!!.let { it.asValue().asText() },
        roleName = getElement("roleName", json)!!.let { it.asValue().asText() }
    )
}
