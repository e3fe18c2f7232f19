/*
 * Parses saved-message details. arenaId and id are required text, and archived is a required
 * Boolean. labels is an array whose elements each go through the registry's deserializeRef, with a
 * fallback that deserializes an inline SavedMessageLabel object.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_SavedMessageDetails(reader: JsonElement, context: CallContext): SavedMessageDetails {
    val json = reader as JsonObject
    // Labels keep their array order, and an empty array gives no labels. Any element for which
    // deserializeRef returns null throws at !!, which fails the whole call.
    return SavedMessageDetails(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        labels = getElement("labels", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<SavedMessageLabel>(it, context) { el, c -> c.registry.deserialize<SavedMessageLabel>(el.asObject(), c, "SavedMessageLabel")!! }!! } },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}
