/*
 * Reads a ProfileTopicsRecord whose required "topics" array becomes, element by element and in
 * order, a list of Topic references. Each comes from the registry's deserializeRef, with a
 * fallback lambda that deserializes the element as a "Topic" object.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileTopicsRecord
import circlet.client.api.Topic
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileTopicsRecord(reader: JsonElement, context: CallContext): ProfileTopicsRecord {
    val json = reader as JsonObject
    // id, topics and arenaId are all required. An empty topics array yields an empty list, and a
    // null reference for any element throws.
    return ProfileTopicsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        topics = getElement("topics", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<Topic>(it, context) { el, c -> c.registry.deserialize<Topic>(el.asObject(), c, "Topic")!! }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
