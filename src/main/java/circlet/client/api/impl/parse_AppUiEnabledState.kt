/*
 * Reads an AppUiEnabledState with a required enabledByDefault flag and an optional enabledForMe
 * flag.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiEnabledState
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AppUiEnabledState(reader: JsonElement, context: CallContext): AppUiEnabledState {
    val json = reader as JsonObject
    // When enabledForMe is absent, it stays null rather than becoming false.
    return AppUiEnabledState(
        enabledByDefault = getElement("enabledByDefault", json)!!.let { it.asValue().asBoolean() },
        enabledForMe = getElement("enabledForMe", json)?.let { it.asValue().asBoolean() }
    )
}
