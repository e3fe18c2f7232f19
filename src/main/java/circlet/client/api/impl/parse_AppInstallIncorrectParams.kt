/*
 * Reads an AppInstallIncorrectParams that carries the required details text.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppInstallIncorrectParams
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AppInstallIncorrectParams(reader: JsonElement, context: CallContext): AppInstallIncorrectParams {
    val json = reader as JsonObject
    // A missing details key throws via !! rather than producing empty details.
    return AppInstallIncorrectParams(
        details = getElement("details", json)!!.let { it.asValue().asText() }
    )
}
