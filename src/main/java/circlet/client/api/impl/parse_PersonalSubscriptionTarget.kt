/*
 * Builds a PersonalSubscriptionTarget. subjectCode, targetCode and description are required text,
 * and note is optional text. events is a required array whose elements are each deserialized by
 * the registry as PersonalSubscriptionEvent.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_PersonalSubscriptionTarget(reader: JsonElement, context: CallContext): PersonalSubscriptionTarget {
    val json = reader as JsonObject
    // An empty events array gives a target with no events, while a missing events key throws. The
    // elements keep the order they have in the array.
    return PersonalSubscriptionTarget(
        subjectCode = getElement("subjectCode", json)!!.let { it.asValue().asText() },
        targetCode = getElement("targetCode", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)!!.let { it.asValue().asText() },
        note = getElement("featureFlag", json)?.let { it.asValue().asText() },
        events = getElement("events", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PersonalSubscriptionEvent>(it.asObject(), context, "PersonalSubscriptionEvent")!! } }
    )
}
