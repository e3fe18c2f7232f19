package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads a subscription request: a required subject code, a required "filters" array whose items go
 * through the registry as SubscriptionFilterIn, and a required "eventTypeCodes" array of text.
 * Both arrays must be present, even if empty, and each list keeps its array order.
 */
suspend fun parse_CustomGenericSubscriptionIn(reader: JsonElement, context: CallContext): CustomGenericSubscriptionIn {
    val json = reader as JsonObject
    return CustomGenericSubscriptionIn(
        subjectCode = getElement("subjectCode", json)!!.let { it.asValue().asText() },
        filters = getElement("filters", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<SubscriptionFilterIn>(it.asObject(), context, "SubscriptionFilterIn")!! } },
        eventTypeCodes = getElement("eventTypeCodes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
