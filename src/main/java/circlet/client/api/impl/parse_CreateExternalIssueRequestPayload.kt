package circlet.client.api.impl

import circlet.client.api.apps.CreateExternalIssueRequestPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads an external-issue creation request in which three fields come from differently named keys:
 * projectKey from "issuePrefix", title from "summary" and userId from "spaceUserId". clientId,
 * issuePrefix and summary are required. description, spaceUserId and verificationToken become null
 * when absent.
 */
suspend fun parse_CreateExternalIssueRequestPayload(reader: JsonElement, context: CallContext): CreateExternalIssueRequestPayload {
    val json = reader as JsonObject
    return CreateExternalIssueRequestPayload(
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        projectKey = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        title = getElement("summary", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        userId = getElement("spaceUserId", json)?.let { it.asValue().asText() },
        verificationToken = getElement("verificationToken", json)?.let { it.asValue().asText() }
    )
}
