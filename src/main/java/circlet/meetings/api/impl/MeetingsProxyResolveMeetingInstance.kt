/*
 * Resolves a meeting instance by sending the meeting id and an optional target date to the
 * Meetings service's resolveMeetingInstance call, then returns whatever parseMeetingInstance
 * builds from the reply.
 */
package circlet.meetings.api.impl

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun MeetingsProxy.resolveMeetingInstance(meetingId: String, time: KotlinXDateTime?) = run {
  val factory = JsonNodeFactory(false)
  val node = ObjectNode(factory)
  JsonBuilderContext(node, factory, objectMapper).apply {
    string("meetingId", meetingId)
    // A null time leaves the targetDate key out entirely instead of sending it as null.
    if (time != null) {
      number("targetDate", time.toEpochMillis())
    }
  }
  JsonObjectWrapper(node).let { arg -> service.callWithParser("Meetings", "resolveMeetingInstance", arg) { json, bc -> parseMeetingInstance(json, bc) } }
}
