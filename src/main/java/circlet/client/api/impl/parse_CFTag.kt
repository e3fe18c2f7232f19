/*
 * Builds a CFTag from the required value key read as text. A missing key throws a
 * NullPointerException at the `!!`.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFTag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CFTag(reader: JsonElement, context: CallContext): CFTag {
    val json = reader as JsonObject
    return CFTag(
        value = getElement("value", json)!!.let { it.asValue().asText() }
    )
}
