/*
 * Builds MobileAppSettings from required serverVersion text, a required Boolean, and flags
 * deserialized by the registry as ApiFlags.
 */
package circlet.client.api.impl

import circlet.client.api.MobileAppSettings
import circlet.platform.api.CallContext
import circlet.platform.api.settings.ApiFlags
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MobileAppSettings(reader: JsonElement, context: CallContext): MobileAppSettings {
    val json = reader as JsonObject
    // The enabled argument is filled from the JSON key "onPrem", and no "enabled" key is read, so
    // renaming either side changes the mapping. All three keys must be present.
    return MobileAppSettings(
        serverVersion = getElement("serverVersion", json)!!.let { it.asValue().asText() },
        enabled = getElement("onPrem", json)!!.let { it.asValue().asBoolean() },
        flags = getElement("flags", json)!!.let { context.registry.deserialize<ApiFlags>(it.asObject(), context, "ApiFlags")!! }
    )
}
