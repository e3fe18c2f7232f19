/*
 * Builds a MessageControlGroup from a JSON object whose required elements array is mapped, in
 * order, to MessageControlElement values through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageControlElement
import circlet.client.api.mc.MessageControlGroup
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MessageControlGroup(reader: JsonElement, context: CallContext): MessageControlGroup {
    val json = reader as JsonObject
    // A null registry result for any entry throws at the inner !!, and none of the group is built.
    return MessageControlGroup(
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MessageControlElement>(it.asObject(), context, "MessageControlElement")!! } }
    )
}
