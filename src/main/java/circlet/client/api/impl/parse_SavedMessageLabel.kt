/*
 * Builds a SavedMessageLabel from a JSON object in which all five fields are required. archived is
 * read as a boolean and the other four fields as text.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SavedMessageLabel(reader: JsonElement, context: CallContext): SavedMessageLabel {
    // The cast throws ClassCastException when reader is not a JsonObject, so an array or bare
    // value is rejected before any field is read.
    val json = reader as JsonObject
    return SavedMessageLabel(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        color = getElement("color", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}
