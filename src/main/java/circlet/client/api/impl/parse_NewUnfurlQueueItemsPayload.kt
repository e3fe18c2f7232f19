/*
 * Builds a NewUnfurlQueueItemsPayload from a required queueId and an optional description, both
 * read as text.
 */
package circlet.client.api.impl

import circlet.client.api.apps.NewUnfurlQueueItemsPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_NewUnfurlQueueItemsPayload(reader: JsonElement, context: CallContext): NewUnfurlQueueItemsPayload {
    val json = reader as JsonObject
    // An absent description gives null; an absent queueId throws.
    return NewUnfurlQueueItemsPayload(
        queueId = getElement("queueId", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
