package circlet.client.api.impl

import circlet.client.api.TD_LocationStats
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

/**
 * Reads the array that getLocationStats returns: one member count per location.
 */
suspend fun JsonElement.parseLocationStats(context: CallContext): List<TD_LocationStats> =
    (this as JsonArray).elements().map { parse_TD_LocationStats(it, context) }
