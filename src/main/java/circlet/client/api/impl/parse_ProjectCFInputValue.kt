/*
 * Parses a ProjectCFInputValue whose single optional "project" entry is passed to
 * parseProjectIdentifier.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProjectCFInputValue(reader: JsonElement, context: CallContext): ProjectCFInputValue {
    val json = reader as JsonObject
    // An absent project leaves the field null instead of throwing.
    return ProjectCFInputValue(
        project = getElement("project", json)?.let { parseProjectIdentifier(it) }
    )
}
