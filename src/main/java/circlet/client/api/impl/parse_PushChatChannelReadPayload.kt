/*
 * Builds a PushChatChannelReadPayload from a JSON object. The orgId and userId fields become null
 * when getElement returns null for them. The contactKey field is required, and a null for it
 * throws NullPointerException through !!.
 */
package circlet.client.api.impl

import circlet.client.api.push.PushChatChannelReadPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PushChatChannelReadPayload(reader: JsonElement, context: CallContext): PushChatChannelReadPayload {
    val json = reader as JsonObject
    return PushChatChannelReadPayload(
        orgId = getElement("orgId", json)?.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        contactKey = getElement("contactKey", json)!!.let { it.asValue().asText() }
    )
}
