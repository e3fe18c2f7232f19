/*
 * Builds MessageFields from a JSON object. It needs a fields array of MessageFieldElement values,
 * read through the registry, and accepts optional firstSize and secondSize names matched against
 * MessageTextSize.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageFieldElement
import circlet.client.api.mc.MessageFields
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MessageFields(reader: JsonElement, context: CallContext): MessageFields {
    val json = reader as JsonObject
    // A missing size stays null. A size whose text is not a MessageTextSize constant name makes
    // valueOf throw, and the error is not replaced by a default.
    return MessageFields(
        fields = getElement("fields", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MessageFieldElement>(it.asObject(), context, "MessageFieldElement")!! } },
        firstSize = getElement("firstSize", json)?.let { MessageTextSize.valueOf(it.asValue().asText()) },
        secondSize = getElement("secondSize", json)?.let { MessageTextSize.valueOf(it.asValue().asText()) }
    )
}
