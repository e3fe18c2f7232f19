/*
 * Reads an IssueViewIn from a JSON object. The name is read as text, the search expression goes
 * through the registry under the type name IssueSearchExpression, and the project is optional.
 */
package circlet.client.api.impl

import circlet.client.api.IssueViewIn
import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_IssueViewIn(reader: JsonElement, context: CallContext): IssueViewIn {
    val json = reader as JsonObject
    // name and searchExpression must be present. project is null only when both "project" and
    // "projectIdentifier" are absent; when both are present, "project" is used.
    return IssueViewIn(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        searchExpression = getElement("searchExpression", json)!!.let { context.registry.deserialize<IssueSearchExpression>(it.asObject(), context, "IssueSearchExpression")!! },
        // the "IssueViewIn" writer puts the project under "projectIdentifier" as serializeProjectIdentifier writes it
        project = (getElement("project", json) ?: getElement("projectIdentifier", json))?.let { parseProjectIdentifier(it) }
    )
}
