/*
 * Reads a JSON list of records as Jackson JsonNode values, using parseRecordList under the type
 * name "JsonNode".
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonElement

suspend fun parseOverridableHeaders(json: JsonElement, context: CallContext): List<JsonNode> =
    parseRecordList<JsonNode>(json, context, "JsonNode")
