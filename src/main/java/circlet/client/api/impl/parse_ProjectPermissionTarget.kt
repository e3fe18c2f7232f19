/*
 * Builds a ProjectPermissionTarget by handing the required "project" entry of a JSON object to
 * parseProjectIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProjectPermissionTarget(reader: JsonElement, context: CallContext): ProjectPermissionTarget {
    val json = reader as JsonObject
    // A missing project throws at the !! instead of giving null.
    return ProjectPermissionTarget(
        project = getElement("project", json)!!.let { parseProjectIdentifier(it) }
    )
}
