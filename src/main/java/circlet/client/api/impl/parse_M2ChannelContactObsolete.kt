/*
 * Reads an M2ChannelContactObsolete with an optional cause. cause is null when absent, and
 * otherwise the M2ObsoleteCause constant named by the text; an unknown name throws
 * IllegalArgumentException from valueOf.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContactObsolete
import circlet.client.api.M2ObsoleteCause
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2ChannelContactObsolete(reader: JsonElement, context: CallContext): M2ChannelContactObsolete {
    val json = reader as JsonObject
    return M2ChannelContactObsolete(
        cause = getElement("cause", json)?.let { M2ObsoleteCause.valueOf(it.asValue().asText()) }
    )
}
