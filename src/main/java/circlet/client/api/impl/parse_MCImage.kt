/*
 * Reads an MCImage from a JSON object with one required url text field; a missing url key throws
 * through !!.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCImage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MCImage(reader: JsonElement, context: CallContext): MCImage {
    val json = reader as JsonObject
    return MCImage(
        url = getElement("url", json)!!.let { it.asValue().asText() }
    )
}
