/*
 * Builds a BooleanSettingDTO from a JSON object whose value key is required and read as a boolean.
 * A missing key throws at the `!!`.
 */
package circlet.client.api.impl

import circlet.client.api.BooleanSettingDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_BooleanSettingDTO(reader: JsonElement, context: CallContext): BooleanSettingDTO {
    val json = reader as JsonObject
    return BooleanSettingDTO(
        value = getElement("value", json)!!.let { it.asValue().asBoolean() }
    )
}
