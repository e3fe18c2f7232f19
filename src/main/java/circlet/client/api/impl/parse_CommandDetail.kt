/*
 * Reads a command's name and description as text from a JSON object into a CommandDetail.
 */
package circlet.client.api.impl

import circlet.client.api.apps.CommandDetail
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CommandDetail(reader: JsonElement, context: CallContext): CommandDetail {
    // A non-object element fails this cast, and a missing "name" or "description" key throws at
    // the !!.
    val json = reader as JsonObject
    return CommandDetail(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)!!.let { it.asValue().asText() }
    )
}
