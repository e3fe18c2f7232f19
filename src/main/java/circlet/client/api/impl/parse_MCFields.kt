/*
 * Reads MCFields from a JSON object whose required fields array holds pairs, each stored as an
 * object with first and second keys.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCFields
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MCFields(reader: JsonElement, context: CallContext): MCFields {
    val json = reader as JsonObject
    // Each side is read through the registry as an "MCElement" and is null when its key is absent.
    // For example, {"first":{...}} gives Pair(element, null).
    return MCFields(
        fields = getElement("fields", json)!!.let { (it as JsonArray).elements().map { it.asObject().let { p -> Pair(getElement("first", p)?.let { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! }, getElement("second", p)?.let { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! }) } } }
    )
}
