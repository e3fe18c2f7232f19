/*
 * Builds an IntSettingDTO from a required int "value". Unlike IntCFValue it cannot be null, so a
 * missing key throws from !!.
 */
package circlet.client.api.impl

import circlet.client.api.IntSettingDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_IntSettingDTO(reader: JsonElement, context: CallContext): IntSettingDTO {
    val json = reader as JsonObject
    return IntSettingDTO(
        value = getElement("value", json)!!.let { it.asValue().asInt() }
    )
}
