/*
 * Parses ES_HiddenAuthModuleSettings from two optional booleans. A missing passwordModule or
 * federatedModule key leaves that field null rather than false, so absent and false stay
 * distinguishable.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_HiddenAuthModuleSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_HiddenAuthModuleSettings(reader: JsonElement, context: CallContext): ES_HiddenAuthModuleSettings {
    val json = reader as JsonObject
    return ES_HiddenAuthModuleSettings(
        passwordModule = getElement("passwordModule", json)?.let { it.asValue().asBoolean() },
        federatedModule = getElement("federatedModule", json)?.let { it.asValue().asBoolean() }
    )
}
