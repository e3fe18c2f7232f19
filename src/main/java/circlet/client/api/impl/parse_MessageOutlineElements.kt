/*
 * Builds a MessageOutlineElements by mapping the required elements array, item by item and in
 * order, through the registry as MessageInlineElement objects.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageInlineElement
import circlet.client.api.mc.MessageOutlineElements
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

/**
 * Throws if elements is missing or not an array, if any item is not an object, or if any item
 * deserializes to null. An empty array gives an empty list.
 */
suspend fun parse_MessageOutlineElements(reader: JsonElement, context: CallContext): MessageOutlineElements {
    val json = reader as JsonObject
    return MessageOutlineElements(
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MessageInlineElement>(it.asObject(), context, "MessageInlineElement")!! } }
    )
}
