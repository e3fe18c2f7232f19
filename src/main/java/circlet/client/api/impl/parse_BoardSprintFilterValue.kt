/*
 * Builds a BoardSprintFilterValue from a JSON object. boardSprintIn is optional and, when present,
 * is handed as the raw element to parseBoardSprintIn rather than to the registry.
 */
package circlet.client.api.impl

import circlet.client.api.search.BoardSprintFilterValue
import circlet.client.api.search.BoardSprintIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_BoardSprintFilterValue(reader: JsonElement, context: CallContext): BoardSprintFilterValue {
    val json = reader as JsonObject
    return BoardSprintFilterValue(
        boardSprintIn = getElement("boardSprintIn", json)?.let { parseBoardSprintIn(it) }
    )
}
