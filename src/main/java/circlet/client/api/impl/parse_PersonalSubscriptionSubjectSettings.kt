/*
 * Reads a PersonalSubscriptionSubjectSettings from a required subjectCode text and a required
 * enabled boolean.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionSubjectSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PersonalSubscriptionSubjectSettings(reader: JsonElement, context: CallContext): PersonalSubscriptionSubjectSettings {
    // The element must be a JSON object or this cast throws.
    val json = reader as JsonObject
    // enabled is not defaulted: leaving it out throws at its !! instead of meaning false.
    return PersonalSubscriptionSubjectSettings(
        subjectCode = getElement("subjectCode", json)!!.let { it.asValue().asText() },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() }
    )
}
