/*
 * Builds a NewExternalIssueEventPayload from a required issueKey and an optional title, both read
 * as text.
 */
package circlet.client.api.impl

import circlet.client.api.apps.NewExternalIssueEventPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_NewExternalIssueEventPayload(reader: JsonElement, context: CallContext): NewExternalIssueEventPayload {
    val json = reader as JsonObject
    // An absent title yields null; an absent issueKey throws at the !!.
    return NewExternalIssueEventPayload(
        issueKey = getElement("issueKey", json)!!.let { it.asValue().asText() },
        title = getElement("title", json)?.let { it.asValue().asText() }
    )
}
