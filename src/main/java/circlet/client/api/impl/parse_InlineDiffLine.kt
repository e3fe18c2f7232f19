/*
 * Builds an InlineDiffLine from a JSON object without any CallContext. Its nested syntax markups
 * and text ranges are therefore read by parse_SyntaxMarkup and parseTextRange directly rather than
 * through a registry.
 */
package circlet.client.api.impl

import runtime.code.DiffLineType
import runtime.code.InlineDiffLine
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what serializeInlineDiffLine writes; markups and ranges are plain nested objects.
suspend fun parse_InlineDiffLine(reader: JsonElement): InlineDiffLine {
    val json = reader as JsonObject
    // Only text, startIndex and endIndex are required. type must match a DiffLineType name, or
    // enumValueOf throws, and either line number may be absent and then becomes null.
    // changedRanges and filteredRanges share one reader but stay separate lists, each null when
    // its key is absent.
    return InlineDiffLine(
        text = getElement("text", json)!!.asValue().asText2(),
        type = getElement("type", json)?.let { enumValueOf<DiffLineType>(it.asValue().asText2()) },
        oldLineNumber = getElement("oldLineNumber", json)?.let { it.asValue().asInt() },
        newLineNumber = getElement("newLineNumber", json)?.let { it.asValue().asInt() },
        startIndex = getElement("startIndex", json)!!.asValue().asInt(),
        endIndex = getElement("endIndex", json)!!.asValue().asInt(),
        syntaxMarkups = getElement("syntaxMarkups", json)?.let { (it as JsonArray).elements().map { parse_SyntaxMarkup(it) } },
        changedRanges = getElement("changedRanges", json)?.let { (it as JsonArray).elements().map { parseTextRange(it) } },
        filteredRanges = getElement("filteredRanges", json)?.let { (it as JsonArray).elements().map { parseTextRange(it) } }
    )
}
