/*
 * Builds an ApplicationsSubscriptionFilterIn whose optional query text is read from the JSON
 * object. When its key is absent, the query is null.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ApplicationsSubscriptionFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationsSubscriptionFilterIn(reader: JsonElement, context: CallContext): ApplicationsSubscriptionFilterIn {
    val json = reader as JsonObject
    return ApplicationsSubscriptionFilterIn(
        query = getElement("application", json)?.let { it.asValue().asText() }
    )
}
