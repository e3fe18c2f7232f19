/*
 * Builds a ProjectPermissionContextIdentifier by passing the required "project" entry to
 * parseProjectIdentifier, with no registry lookup.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProjectPermissionContextIdentifier(reader: JsonElement, context: CallContext): ProjectPermissionContextIdentifier {
    val json = reader as JsonObject
    // An absent project entry throws a NullPointerException at the !!.
    return ProjectPermissionContextIdentifier(
        project = getElement("project", json)!!.let { parseProjectIdentifier(it) }
    )
}
