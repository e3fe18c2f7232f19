/*
 * Reads one side-by-side diff fragment: four required integer bounds, an optional fragment type,
 * and optional lists of text ranges for each side, with each range parsed by parseTextRange. It
 * takes no call context and is not suspending, so plain code can call it.
 */
package circlet.client.api.impl

import circlet.client.api.SideBySideDiffFragment
import circlet.client.api.SideBySideDiffFragmentType
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// A plain nested object; a missing type is UNCHANGED, as the constructor's default.
fun parse_SideBySideDiffFragment(reader: JsonElement): SideBySideDiffFragment {
    val json = reader as JsonObject
    // The type text must match a SideBySideDiffFragmentType constant exactly, or enumValueOf
    // throws IllegalArgumentException. leftRanges and rightRanges stay null when absent.
    return SideBySideDiffFragment(
        leftStart = getElement("leftStart", json)!!.asValue().asInt(),
        leftEnd = getElement("leftEnd", json)!!.asValue().asInt(),
        rightStart = getElement("rightStart", json)!!.asValue().asInt(),
        rightEnd = getElement("rightEnd", json)!!.asValue().asInt(),
        type = getElement("type", json)?.let { enumValueOf<SideBySideDiffFragmentType>(it.asValue().asText2()) } ?: SideBySideDiffFragmentType.UNCHANGED,
        leftRanges = getElement("leftRanges", json)?.let { (it as JsonArray).elements().map { parseTextRange(it) } },
        rightRanges = getElement("rightRanges", json)?.let { (it as JsonArray).elements().map { parseTextRange(it) } }
    )
}
