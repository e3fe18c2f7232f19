/*
 * Reads UnfurlDetailsDateTime from a required utcMilliseconds long and optional view params, which
 * are parsed by parse_DateTimeViewParams without the call context.
 */
package circlet.client.api.impl

import circlet.client.api.DateTimeViewParams
import circlet.client.api.UnfurlDetailsDateTime
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsDateTime(reader: JsonElement, context: CallContext): UnfurlDetailsDateTime {
    val json = reader as JsonObject
    // Example: {"utcMilliseconds":0} gives a time of 0 with params null.
    return UnfurlDetailsDateTime(
        utcMilliseconds = getElement("utcMilliseconds", json)!!.let { it.asValue().asLong() },
        params = getElement("params", json)?.let { parse_DateTimeViewParams(it) }
    )
}
