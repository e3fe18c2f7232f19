/*
 * Turns a JSON object into a MarkAsUnreadResponse with a required unread flag and counter, an
 * optional readTime and an optional marked message id.
 */
package circlet.client.api.impl

import circlet.client.api.MarkAsUnreadResponse
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

// Reads what serializeMarkAsUnreadResponse (RegisterJvmSpecificHandler) writes.
suspend fun parse_MarkAsUnreadResponse(reader: JsonElement, context: CallContext): MarkAsUnreadResponse {
    val json = reader as JsonObject
    // readTime calls asLong on the element itself, not through asValue as the other scalars do,
    // and then converts that number with toKotlinXDateTime. An absent readTime or markedMessageId
    // stays null.
    return MarkAsUnreadResponse(
        unread = getElement("unread", json)!!.let { it.asValue().asBoolean() },
        counter = getElement("counter", json)!!.let { it.asValue().asInt() },
        readTime = getElement("readTime", json)?.let { it.asLong().toKotlinXDateTime() },
        markedMessageId = getElement("markedMessageId", json)?.let { it.asValue().asText() }
    )
}
