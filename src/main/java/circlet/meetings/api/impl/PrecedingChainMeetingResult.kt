/*
 * Sends a Meetings getPrecedingChainMeeting request carrying one meetingId field, and returns
 * whatever precedingChainMeetingParser produces from the reply.
 */
package circlet.meetings.api.impl

import circlet.meetings.Meetings
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun MeetingsProxy.precedingChainMeetingResult(
  meetingId: String
): Any? {
  // Runs before any JSON is built, so the flag check comes ahead of both building the body and
  // making the remote call.
  requireApiFlag(Meetings.Flags.PrecedingChainMeeting, this.service)
  val objectNodeFactory = JsonNodeFactory(false)
  val objectNode = ObjectNode(objectNodeFactory)
  val context = JsonBuilderContext(objectNode, objectNodeFactory, objectMapper)
  // The body is a single-field object: meetingId "m1" gives {"meetingId":"m1"}.
  context.put(
    "meetingId",
    meetingId
  )
  return this.service.callWithParserDefaults(
    "Meetings",
    "getPrecedingChainMeeting",
    JsonObjectWrapper(objectNode),
    precedingChainMeetingParser()
  )
}
