/*
 * Reads UnfurlDetailsDateTimeRange from required since and till longs, plus optional params parsed
 * by parse_DateTimeViewParams.
 */
package circlet.client.api.impl

import circlet.client.api.DateTimeViewParams
import circlet.client.api.UnfurlDetailsDateTimeRange
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsDateTimeRange(reader: JsonElement, context: CallContext): UnfurlDetailsDateTimeRange {
    val json = reader as JsonObject
    // since and till are taken as given with no ordering check, so {"since":200,"till":100} still
    // builds a range whose since exceeds its till.
    return UnfurlDetailsDateTimeRange(
        since = getElement("since", json)!!.let { it.asValue().asLong() },
        till = getElement("till", json)!!.let { it.asValue().asLong() },
        params = getElement("params", json)?.let { parse_DateTimeViewParams(it) }
    )
}
