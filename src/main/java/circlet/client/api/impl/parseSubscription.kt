/*
 * Builds a Subscription from a JSON object. subjectCode is text, filters is an array whose
 * elements the registry deserializes one by one as SubscriptionFilter, and eventTypeCodes is an
 * array of text codes.
 */
package circlet.client.api.impl

import circlet.client.api.Subscription
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * All three fields are required. Empty arrays give empty lists, and a null filter from the
 * registry throws.
 */
suspend fun parseSubscription(reader: JsonElement, context: CallContext): Subscription {
    val json = reader as JsonObject
    return Subscription(
        subjectCode = getElement("subjectCode", json)!!.asValue().asText2(),
        filters = getElement("filters", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<SubscriptionFilter>(it.asObject(), context, "SubscriptionFilter")!! } },
        eventTypeCodes = getElement("eventTypeCodes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
