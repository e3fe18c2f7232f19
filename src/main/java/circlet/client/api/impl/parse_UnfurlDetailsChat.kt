/*
 * Reads UnfurlDetailsChat from two required string fields, channel and title. The channel is kept
 * as text and is not resolved through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsChat
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsChat(reader: JsonElement, context: CallContext): UnfurlDetailsChat {
    val json = reader as JsonObject
    // Example: {"channel":"c1","title":"T"} gives channel "c1" and title "T".
    return UnfurlDetailsChat(
        channel = getElement("channel", json)!!.let { it.asValue().asText() },
        title = getElement("title", json)!!.let { it.asValue().asText() }
    )
}
