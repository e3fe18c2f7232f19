/*
 * Reads an ArticleDetailsRecord: a required id, pin flag and arena id, and optional links to a
 * meeting, teams, locations and external entity info. Every link is resolved through the registry
 * with deserializeRef, so single links and list elements follow the same path.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.MeetingRecord
import circlet.client.api.TD_Location
import circlet.client.api.TD_Team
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

suspend fun parse_ArticleDetailsRecord(reader: JsonElement, context: CallContext): ArticleDetailsRecord {
    val json = reader as JsonObject
    // The teams and locations lists are null when their key is absent and empty for an empty
    // array. Each element is passed whole to deserializeRef, with a lambda that deserializes it as
    // a "TD_Team" or "TD_Location" object, and a null from either step throws.
    return ArticleDetailsRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        isPinned = getElement("isPinned", json)!!.asValue().asBoolean(),
        meeting = getElement("meeting", json)?.let { context.registry.deserializeRef<MeetingRecord>(it, context) { el, c -> c.registry.deserialize<MeetingRecord>(el.asObject(), c, "MeetingRecord")!! }!! },
        teams = getElement("teams", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! } },
        locations = getElement("locations", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! } },
        externalInfo = getElement("externalInfo", json)?.let { context.registry.deserializeRef<ExternalEntityInfoRecord>(it, context) { el, c -> c.registry.deserialize<ExternalEntityInfoRecord>(el.asObject(), c, "ExternalEntityInfoRecord")!! }!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
