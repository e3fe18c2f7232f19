package circlet.client.api.impl

import circlet.client.api.apps.CommandDetail
import circlet.client.api.apps.Commands
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads the required "commands" array into a Commands value. Each element is handed to the
 * registry under the class name "CommandDetail", and the list keeps the array order. A null result
 * from the registry throws at the !!.
 */
suspend fun parse_Commands(reader: JsonElement, context: CallContext): Commands {
    val json = reader as JsonObject
    return Commands(
        commands = getElement("commands", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CommandDetail>(it.asObject(), context, "CommandDetail")!! } }
    )
}
