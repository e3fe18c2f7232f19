/*
 * Builds SLong from a required selector string and a required value read as a Long, mirroring
 * parse_SInt.
 */
package circlet.client.api.impl

import circlet.client.api.SLong
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SLong(reader: JsonElement, context: CallContext): SLong {
    val json = reader as JsonObject
    // The context is unused; if either key is missing, the call throws at that key's !!.
    return SLong(
        selector = getElement("selector", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { it.asValue().asLong() }
    )
}
