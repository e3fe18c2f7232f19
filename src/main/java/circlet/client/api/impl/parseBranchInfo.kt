/*
 * Reads a BranchInfo's head and ref as text from a JSON object. Both keys are required, and a
 * missing one throws NullPointerException. It takes no CallContext, so no registry is involved.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parseBranchInfo(reader: JsonElement): BranchInfo {
    val json = reader as JsonObject
    return BranchInfo(
        head = getElement("head", json)!!.asValue().asText2(),
        ref = getElement("ref", json)!!.asValue().asText2()
    )
}
