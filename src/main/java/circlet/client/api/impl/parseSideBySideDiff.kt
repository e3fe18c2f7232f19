/*
 * Turns a diff reply into a SideBySideDiff. The fragments array is mapped element by element
 * through parse_SideBySideDiffFragment, keeping array order. The optional left and right file
 * contents go through parseFileContent, and hasFilteredFragments is read as a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.FileContent
import circlet.client.api.SideBySideDiff
import circlet.client.api.SideBySideDiffFragment
import circlet.platform.api.CallContext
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

/**
 * fragments and hasFilteredFragments throw when getElement yields null, while left and right may
 * each come back null on their own.
 */
suspend fun parseSideBySideDiff(reader: JsonElement, context: CallContext): SideBySideDiff {
    val json = reader as JsonObject
    return SideBySideDiff(
        fragments = getElement("fragments", json)!!.let { (it as JsonArray).elements().map { parse_SideBySideDiffFragment(it) } },
        left = getElement("left", json)?.let { parseFileContent(it, context) },
        right = getElement("right", json)?.let { parseFileContent(it, context) },
        hasFilteredFragments = getElement("hasFilteredFragments", json)!!.asValue().asBoolean()
    )
}
