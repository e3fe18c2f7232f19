/*
 * Reads an ExternalIssueTrackerUiExtensionIn from a JSON object with required domain, trackerName
 * and canCreateIssues.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ExternalIssueTrackerUiExtensionIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalIssueTrackerUiExtensionIn(reader: JsonElement, context: CallContext): ExternalIssueTrackerUiExtensionIn {
    val json = reader as JsonObject
    // Shares its keys and readers with parse_ExternalIssueTrackerUiExtensionApi. canCreateIssues
    // is read as a boolean, the others as text.
    return ExternalIssueTrackerUiExtensionIn(
        domain = getElement("domain", json)!!.let { it.asValue().asText() },
        trackerName = getElement("trackerName", json)!!.let { it.asValue().asText() },
        canCreateIssues = getElement("canCreateIssues", json)!!.let { it.asValue().asBoolean() }
    )
}
