/*
 * Reads the required integers usage and limit into TierEntityUsage; for example,
 * {"usage":3,"limit":10} gives usage 3 and limit 10.
 */
package circlet.client.api.impl

import circlet.client.api.TierEntityUsage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TierEntityUsage(reader: JsonElement, context: CallContext): TierEntityUsage {
    // The two values are not compared here, so a usage above the limit is accepted.
    val json = reader as JsonObject
    return TierEntityUsage(
        usage = getElement("usage", json)!!.let { it.asValue().asInt() },
        limit = getElement("limit", json)!!.let { it.asValue().asInt() }
    )
}
