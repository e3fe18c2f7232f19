/*
 * Builds CAutomationTaskPrincipalDetails from three required keys. project is deserialized in full
 * through the registry as PR_Project rather than as a reference, while name and id are read as
 * text.
 */
package circlet.client.api.impl

import circlet.client.api.CAutomationTaskPrincipalDetails
import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CAutomationTaskPrincipalDetails(reader: JsonElement, context: CallContext): CAutomationTaskPrincipalDetails {
    // A non-object input fails this cast before any field is read.
    val json = reader as JsonObject
    return CAutomationTaskPrincipalDetails(
        project = getElement("project", json)!!.let { context.registry.deserialize<PR_Project>(it.asObject(), context, "PR_Project")!! },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
