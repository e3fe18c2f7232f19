/*
 * Reads the input form of the absence filter, where reasons is a required array of plain strings
 * kept as text without being resolved.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.AbsenceCommonSubscriptionFilterIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_AbsenceCommonSubscriptionFilterIn(reader: JsonElement, context: CallContext): AbsenceCommonSubscriptionFilterIn {
    val json = reader as JsonObject
    // The reasons value must be a JsonArray, or the cast fails; each element must be a JSON value
    // readable as text.
    return AbsenceCommonSubscriptionFilterIn(
        reasons = getElement("reasons", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
