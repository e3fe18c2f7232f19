/*
 * Reads the required text teamId into TeamPermissionTarget; the context is unused.
 */
package circlet.client.api.impl

import circlet.client.api.TeamPermissionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TeamPermissionTarget(reader: JsonElement, context: CallContext): TeamPermissionTarget {
    // A missing teamId throws NullPointerException on the !! below.
    val json = reader as JsonObject
    return TeamPermissionTarget(
        teamId = getElement("teamId", json)!!.let { it.asValue().asText() }
    )
}
