/*
 * Builds a ProfileSettingDefault from two required entries: "setting", read as text, and
 * "default", deserialized by the registry as a "Setting" object.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSettingDefault
import circlet.client.api.Setting
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProfileSettingDefault(reader: JsonElement, context: CallContext): ProfileSettingDefault {
    val json = reader as JsonObject
    // Either entry missing, or a registry result of null, throws at the matching !!.
    return ProfileSettingDefault(
        setting = getElement("setting", json)!!.let { it.asValue().asText() },
        default = getElement("default", json)!!.let { context.registry.deserialize<Setting>(it.asObject(), context, "Setting")!! }
    )
}
