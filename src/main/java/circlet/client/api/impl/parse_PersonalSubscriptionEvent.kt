/*
 * Reads a PersonalSubscriptionEvent with required code and name text, an optional featureFlag
 * text, and two required booleans, availableForExternal and availableForExternalLight.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PersonalSubscriptionEvent(reader: JsonElement, context: CallContext): PersonalSubscriptionEvent {
    val json = reader as JsonObject
    // The two availability flags have no default, so an object missing either one throws at its !!
    // rather than being read as false.
    return PersonalSubscriptionEvent(
        code = getElement("code", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        featureFlag = getElement("featureFlag", json)?.let { it.asValue().asText() },
        availableForExternal = getElement("availableForExternal", json)!!.let { it.asValue().asBoolean() },
        availableForExternalLight = getElement("availableForExternalLight", json)!!.let { it.asValue().asBoolean() }
    )
}
