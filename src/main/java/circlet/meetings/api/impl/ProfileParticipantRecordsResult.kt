/*
 * Builds a JSON body holding a profile id and a list of event ids, sends it as Meetings
 * getProfileParticipantRecords, and turns the reply into an array of DTO_MeetingRSVP records.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parseRecordList
import circlet.meetings.DTO_MeetingRSVP
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun MeetingsProxy.profileParticipantRecordsResult(
  profileId: String,
  events: Array<String>
): Any? {
  val objectNodeFactory = JsonNodeFactory(false)
  val objectNode = ObjectNode(objectNodeFactory)
  val context = JsonBuilderContext(objectNode, objectNodeFactory, objectMapper)
  context.put("profileId", profileId)
  val eventsFactory = context.factory
  val eventsNode = ArrayNode(eventsFactory)
  // The array is attached before it is filled, and the object keeps this node by reference, so the
  // later adds still land in the sent body.
  context.node.set<JsonNode>("events", eventsNode)
  val eventsContext = JsonArrayBuilderContext(eventsNode, eventsFactory, context.mapper)
  // Event ids keep their order, and an empty array sends "events": [].
  events.forEach {
    eventsContext.add(
      it
    )
  }
  return this@profileParticipantRecordsResult.service.callNotNullDefaults(
    "Meetings",
    "getProfileParticipantRecords",
    JsonObjectWrapper(objectNode),
    true, { element, callContext -> parseRecordList<DTO_MeetingRSVP>(element, callContext, "DTO_MeetingRSVP").toTypedArray() }
  )
}
