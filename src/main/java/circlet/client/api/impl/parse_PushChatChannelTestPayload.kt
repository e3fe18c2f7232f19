/*
 * Builds a PushChatChannelTestPayload from a JSON object with the same three keys as the read
 * payload. Only contactKey is required; orgId and userId are left null when getElement returns
 * null for them.
 */
package circlet.client.api.impl

import circlet.client.api.push.PushChatChannelTestPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PushChatChannelTestPayload(reader: JsonElement, context: CallContext): PushChatChannelTestPayload {
    val json = reader as JsonObject
    return PushChatChannelTestPayload(
        orgId = getElement("orgId", json)?.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        contactKey = getElement("contactKey", json)!!.let { it.asValue().asText() }
    )
}
