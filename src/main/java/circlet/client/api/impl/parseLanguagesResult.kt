/*
 * Reads a JSON array into a list of TD_ProfileLanguage, one parse_TD_ProfileLanguage call per
 * element, keeping the array order.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.elements
import runtime.json.JsonArray

/**
 * A non-array input throws ClassCastException.
 */
suspend fun parseLanguagesResult(json: JsonElement, context: CallContext): List<TD_ProfileLanguage> =
    (json as JsonArray).elements().map { parse_TD_ProfileLanguage(it, context) }
