/*
 * Reads a contact details reply. channelId, contactName and contactEmail are required text.
 * "details" is optional and is passed, along with the call context, to parseChatContactDetails.
 */
package circlet.client.api.impl

import circlet.client.api.ContactDetailsResponse
import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * An absent "details" key leaves details null. Any other missing key throws at its !!.
 */
suspend fun parse_ContactDetailsResponse(reader: JsonElement, context: CallContext): ContactDetailsResponse {
    val json = reader as JsonObject
    return ContactDetailsResponse(
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)?.let { parseChatContactDetails(it, context) },
        contactName = getElement("contactName", json)!!.let { it.asValue().asText() },
        contactEmail = getElement("contactEmail", json)!!.let { it.asValue().asText() }
    )
}
