/*
 * Reads an ExternalIssueTrackerUiExtensionApi from a JSON object with required domain and
 * trackerName text and a required boolean canCreateIssues.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ExternalIssueTrackerUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalIssueTrackerUiExtensionApi(reader: JsonElement, context: CallContext): ExternalIssueTrackerUiExtensionApi {
    val json = reader as JsonObject
    // Uses the same keys and readers as parse_ExternalIssueTrackerUiExtensionIn. Any absent key
    // throws at !!.
    return ExternalIssueTrackerUiExtensionApi(
        domain = getElement("domain", json)!!.let { it.asValue().asText() },
        trackerName = getElement("trackerName", json)!!.let { it.asValue().asText() },
        canCreateIssues = getElement("canCreateIssues", json)!!.let { it.asValue().asBoolean() }
    )
}
