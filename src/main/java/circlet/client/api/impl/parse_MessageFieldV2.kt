/*
 * Builds a MessageFieldV2 from a JSON object holding two required arrays, first and second, and
 * each array is deserialized through the registry as a list of MessageInlineElement.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageFieldV2
import circlet.client.api.mc.MessageInlineElement
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MessageFieldV2(reader: JsonElement, context: CallContext): MessageFieldV2 {
    val json = reader as JsonObject
    // The two lists are parsed independently, so their lengths need not match, and either may be
    // empty.
    return MessageFieldV2(
        first = getElement("first", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MessageInlineElement>(it.asObject(), context, "MessageInlineElement")!! } },
        second = getElement("second", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MessageInlineElement>(it.asObject(), context, "MessageInlineElement")!! } }
    )
}
