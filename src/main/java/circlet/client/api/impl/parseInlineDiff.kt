/*
 * Reads an InlineDiff from a JSON object. It combines the file type, the diff lines, a
 * filtered-fragments flag, an optional line-ending diff and optional code scope ranges.
 */
package circlet.client.api.impl

import circlet.client.api.CodeScopeRange
import circlet.client.api.GitFileType
import circlet.client.api.InlineDiff
import circlet.client.api.LineEndingDiff
import circlet.platform.api.CallContext
import runtime.code.InlineDiffLine
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseInlineDiff(reader: JsonElement, context: CallContext): InlineDiff {
    val json = reader as JsonObject
    // type is matched to a GitFileType constant by exact name through enumValueOf, and unknown
    // text throws IllegalArgumentException. lines is required and parsed in order by
    // parse_InlineDiffLine. When lineEndingDiff or scopes are absent they stay null, which is not
    // the same as an empty list. Each scope goes through parseCodeScopeRange.
    return InlineDiff(
        type = getElement("type", json)!!.let { enumValueOf<GitFileType>(it.asValue().asText2()) },
        lines = getElement("lines", json)!!.let { (it as JsonArray).elements().map { parse_InlineDiffLine(it) } },
        hasFilteredFragments = getElement("hasFilteredFragments", json)!!.asValue().asBoolean(),
        lineEndingDiff = getElement("lineEndingDiff", json)?.let { parse_LineEndingDiff(it) },
        scopes = getElement("scopes", json)?.let { (it as JsonArray).elements().map { parseCodeScopeRange(it, context) } }
    )
}
