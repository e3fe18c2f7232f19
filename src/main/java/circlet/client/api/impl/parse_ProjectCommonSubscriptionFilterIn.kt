/*
 * Parses a ProjectCommonSubscriptionFilterIn, reading the optional JSON entry "project" as text
 * into the query field.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectCommonSubscriptionFilterIn(reader: JsonElement, context: CallContext): ProjectCommonSubscriptionFilterIn {
    val json = reader as JsonObject
    // query is null when "project" is absent.
    return ProjectCommonSubscriptionFilterIn(
        query = getElement("project", json)?.let { it.asValue().asText() }
    )
}
