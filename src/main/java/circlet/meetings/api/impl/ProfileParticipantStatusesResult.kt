/*
 * Builds the same profileId plus events body as the records call, sends it as Meetings
 * getProfileParticipantStatuses, and hands the reply to parseProfileParticipantStatuses.
 */
package circlet.meetings.api.impl

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun MeetingsProxy.profileParticipantStatusesResult(
  profileId: String,
  events: Array<String>
): Any? {
  val objectNodeFactory = JsonNodeFactory(false)
  val objectNode = ObjectNode(objectNodeFactory)
  val context = JsonBuilderContext(objectNode, objectNodeFactory, objectMapper)
  // Example: profileId "p1" with events ["e1","e2"] gives {"profileId":"p1","events":["e1","e2"]}.
  context.put("profileId", profileId)
  val eventsFactory = context.factory
  val eventsNode = ArrayNode(eventsFactory)
  context.node.set<JsonNode>("events", eventsNode)
  val eventsContext = JsonArrayBuilderContext(eventsNode, eventsFactory, context.mapper)
  // Each event id is appended in array order, and duplicates are sent as given.
  events.forEach {
    eventsContext.add(
      it
    )
  }
  // The parse lambda passes the reply element and call context on unchanged.
  return this@profileParticipantStatusesResult.service.callNotNullDefaults(
    "Meetings",
    "getProfileParticipantStatuses",
    JsonObjectWrapper(objectNode),
    true, { element, callContext -> parseProfileParticipantStatuses(element, callContext) }
  )
}
