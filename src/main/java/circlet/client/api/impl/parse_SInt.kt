/*
 * Builds SInt from a required selector string and a required value read as an Int.
 */
package circlet.client.api.impl

import circlet.client.api.SInt
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SInt(reader: JsonElement, context: CallContext): SInt {
    val json = reader as JsonObject
    // The context is not used; a missing key throws at !!, checked starting with selector.
    return SInt(
        selector = getElement("selector", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { it.asValue().asInt() }
    )
}
