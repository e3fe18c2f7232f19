/*
 * Builds an EntityHit from a JSON object: a numeric score, three text fields, a list of match
 * snippets and optional details resolved through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.client.api.EntityHitDetails
import circlet.client.api.MatchSnippet
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseEntityHit(reader: JsonElement, context: CallContext): EntityHit {
    val json = reader as JsonObject
    // All keys except details are required. Snippets are read in array order by
    // parse_MatchSnippet, which takes no context; details is deserialized as EntityHitDetails and
    // stays null when absent.
    return EntityHit(
        score = getElement("score", json)!!.asValue().asDouble(),
        id = getElement("id", json)!!.asValue().asText2(),
        key = getElement("key", json)!!.asValue().asText2(),
        title = getElement("title", json)!!.asValue().asText2(),
        snippets = getElement("snippets", json)!!.let { (it as JsonArray).elements().map { parse_MatchSnippet(it) } },
        details = getElement("details", json)?.let { context.registry.deserialize<EntityHitDetails>(it.asObject(), context, "EntityHitDetails")!! }
    )
}
