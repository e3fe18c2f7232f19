/*
 * Converts a JSON object into a ProfileSetting. The nested "setting" value, when present, is
 * resolved by the registry under the type name "Setting".
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSetting
import circlet.client.api.Setting
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProfileSetting(reader: JsonElement, context: CallContext): ProfileSetting {
    val json = reader as JsonObject
    // id and arenaId are required, while selector, setting and temporaryId are each null when
    // absent. A present setting that the registry returns as null throws.
    return ProfileSetting(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        selector = getElement("selector", json)?.let { it.asValue().asText() },
        setting = getElement("setting", json)?.let { context.registry.deserialize<Setting>(it.asObject(), context, "Setting")!! },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
