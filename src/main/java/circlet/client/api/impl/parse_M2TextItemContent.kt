/*
 * Reads a text item's optional markdown flag and optional mentions array into M2TextItemContent.
 * Each mention goes through the registry as an "EntityMention" object.
 */
package circlet.client.api.impl

import circlet.client.api.EntityMention
import circlet.client.api.M2TextItemContent
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_M2TextItemContent(reader: JsonElement, context: CallContext): M2TextItemContent {
    val json = reader as JsonObject
    // Both fields become null when their keys are absent. A missing mentions key therefore differs
    // from an empty array, which gives an empty list.
    return M2TextItemContent(
        markdown = getElement("markdown", json)?.let { it.asValue().asBoolean() },
        mentions = getElement("mentions", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<EntityMention>(it.asObject(), context, "EntityMention")!! } }
    )
}
