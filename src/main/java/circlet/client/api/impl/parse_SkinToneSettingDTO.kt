/*
 * Builds a SkinToneSettingDTO from one required value, whose text is mapped to a SkinTone by
 * valueOf. A missing value throws at the !!, and the text must match a constant name.
 */
package circlet.client.api.impl

import circlet.client.api.SkinToneSettingDTO
import circlet.platform.api.CallContext
import platform.common.SkinTone
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SkinToneSettingDTO(reader: JsonElement, context: CallContext): SkinToneSettingDTO {
    val json = reader as JsonObject
    return SkinToneSettingDTO(
        value = getElement("value", json)!!.let { SkinTone.valueOf(it.asValue().asText()) }
    )
}
