/*
 * Wraps an AppPreset as an AppInstallFromLink, reading the preset directly with parse_AppPreset
 * rather than through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.client.api.apps.AppInstallFromLink
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_AppInstallFromLink(reader: JsonElement, context: CallContext): AppInstallFromLink {
    val json = reader as JsonObject
    // The appPreset key is required, and !! throws when it is absent.
    return AppInstallFromLink(
        appPreset = getElement("appPreset", json)!!.let { parse_AppPreset(it) }
    )
}
