/*
 * Reads a subscription filter whose reasons key is a required array of absence-reason references,
 * each resolved through the context registry.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.subscriptions.AbsenceCommonSubscriptionFilter
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_AbsenceCommonSubscriptionFilter(reader: JsonElement, context: CallContext): AbsenceCommonSubscriptionFilter {
    val json = reader as JsonObject
    // Elements are mapped in array order, and an empty array gives an empty list; any element that
    // resolves to null throws and fails the whole filter.
    return AbsenceCommonSubscriptionFilter(
        reasons = getElement("reasons", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<AbsenceReasonRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceReasonRecord>(el.asObject(), c, "AbsenceReasonRecord")!! }!! } }
    )
}
