/*
 * Reads an ApiIcon whose only field is the required icon text; a missing key throws via !!.
 */
package circlet.client.api.impl

import circlet.client.api.mc.ApiIcon
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApiIcon(reader: JsonElement, context: CallContext): ApiIcon {
    val json = reader as JsonObject
    return ApiIcon(
        icon = getElement("icon", json)!!.let { it.asValue().asText() }
    )
}
