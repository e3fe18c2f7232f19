/*
 * Reads a JSON array of time zones with offsets into an Array, element by element, keeping array
 * order.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.elements
import runtime.json.JsonArray

/**
 * The context goes unused, and input that is not a JsonArray fails the cast.
 */
suspend fun parseATimeZoneWithOffsetArray(json: JsonElement, context: CallContext): Array<ATimeZoneWithOffset> =
    (json as JsonArray).elements().map { parse_ATimeZoneWithOffset(it) }.toTypedArray()
