/*
 * Wraps an AppPreset as an AppInstallManualEntry, parsing the preset directly with
 * parse_AppPreset.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.client.api.apps.AppInstallManualEntry
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_AppInstallManualEntry(reader: JsonElement, context: CallContext): AppInstallManualEntry {
    val json = reader as JsonObject
    // Preset parsing works the same way as in the link variant, and a missing appPreset key
    // throws.
    return AppInstallManualEntry(
        appPreset = getElement("appPreset", json)!!.let { parse_AppPreset(it) }
    )
}
