package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.legal.UserConsentInfo
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads a UserConsentInfo as its writer puts it: "accepted", "consentId" and "text", each a string.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun parse_UserConsentInfo(reader: JsonElement, context: CallContext): UserConsentInfo {
    val json = reader as JsonObject
    return UserConsentInfo(
        accepted = getElement("accepted", json)!!.asValue().asText(),
        consentId = getElement("consentId", json)!!.asValue().asText(),
        text = getElement("text", json)!!.asValue().asText()
    )
}
