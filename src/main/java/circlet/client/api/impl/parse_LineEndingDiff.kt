/*
 * Reads a LineEndingDiff whose required "old" and "new" keys each name a LineEnding constant
 * exactly. A missing key throws at !!, and an unknown name throws IllegalArgumentException.
 */
package circlet.client.api.impl

import circlet.client.api.LineEnding
import circlet.client.api.LineEndingDiff
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parse_LineEndingDiff(reader: JsonElement): LineEndingDiff {
    val json = reader as JsonObject
    return LineEndingDiff(
        old = getElement("old", json)!!.let { enumValueOf<LineEnding>(it.asValue().asText2()) },
        new = getElement("new", json)!!.let { enumValueOf<LineEnding>(it.asValue().asText2()) }
    )
}
