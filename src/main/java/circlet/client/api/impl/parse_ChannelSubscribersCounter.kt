/*
 * Builds a ChannelSubscribersCounter from a JSON object. arenaId and counter are required, with
 * counter read through asInt, and temporaryId is null when absent; the call context goes unused.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSubscribersCounter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelSubscribersCounter(reader: JsonElement, context: CallContext): ChannelSubscribersCounter {
    val json = reader as JsonObject
    return ChannelSubscribersCounter(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        counter = getElement("counter", json)!!.let { it.asValue().asInt() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
