/*
 * Builds a MeetingRecord from a JSON object by combining three kinds of reading. Scalars are read
 * through asValue, the start and finish times go through parseKDateTime, and nested data goes
 * through the call context's registry. Rooms and the article are read with deserializeRef, which
 * takes the raw element and a lambda that deserializes a full TD_Location or ArticleRecord object.
 * Participants are deserialized directly as Participant objects.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ArticleRecord
import circlet.client.api.MeetingRecord
import circlet.client.api.Participant
import circlet.client.api.TD_Location
import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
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

/**
 * Each required key is forced with !!, so the first missing one, in argument order from id to
 * arenaId, ends the parse with a NullPointerException.
 */
suspend fun parse_MeetingRecord(reader: JsonElement, context: CallContext): MeetingRecord {
    val json = reader as JsonObject
    // The time zone comes from the JSON key timezone, all lower case, not timeZone. The rooms and
    // participants lists are turned into arrays with toTypedArray to fit the constructor, while
    // the optional article stays null when its key is absent.
    return MeetingRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        allDay = getElement("allDay", json)!!.asValue().asBoolean(),
        starts = getElement("starts", json)!!.let { parseKDateTime(it) },
        finishes = getElement("finishes", json)!!.let { parseKDateTime(it) },
        timeZone = getElement("timezone", json)?.let { context.registry.deserialize<ATimeZone>(it.asObject(), context, "ATimeZone")!! },
        hidden = getElement("hidden", json)!!.asValue().asBoolean(),
        rooms = getElement("rooms", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! }.toTypedArray() },
        participants = getElement("participants", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<Participant>(it.asObject(), context, "Participant")!! }.toTypedArray() },
        article = getElement("article", json)?.let { context.registry.deserializeRef<ArticleRecord>(it, context) { el, c -> c.registry.deserialize<ArticleRecord>(el.asObject(), c, "ArticleRecord")!! }!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
