/*
 * Calls the Meetings service's reclaimConferenceRoom inside the proxy decorator. It first checks
 * the ReclaimConferenceRoom API flag against the service, then builds a JSON object with meetingId
 * and roomId keys, wraps it and sends it without reading any result.
 */
package circlet.meetings.api.impl

import circlet.meetings.Meetings
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun MeetingsProxy.reclaimConferenceRoom() {
  decorator.decorate {
    requireApiFlag(Meetings.Flags.ReclaimConferenceRoom, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper).apply {
      string("meetingId", null)
      string("roomId", null)
    }
    JsonObjectWrapper(node).let {
      service.call("Meetings", "reclaimConferenceRoom", it, true)
    }
  }
}
