/*
 * Builds a ChannelInfoAttachment from a JSON object. Only "details" may be absent, which gives
 * null; time, messageId, channelId and contactKey are required.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.ChannelInfoAttachment
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_ChannelInfoAttachment(reader: JsonElement, context: CallContext): ChannelInfoAttachment {
    val json = reader as JsonObject
    // time is read with asLong straight from the element, not through asValue, and then converted
    // by toKotlinXDateTime; the three ids are kept as text.
    return ChannelInfoAttachment(
        details = getElement("details", json)?.let { context.registry.deserialize<Attachment>(it.asObject(), context, "Attachment")!! },
        time = getElement("time", json)!!.let { it.asLong().toKotlinXDateTime() },
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() },
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        contactKey = getElement("contactKey", json)!!.let { it.asValue().asText() }
    )
}
