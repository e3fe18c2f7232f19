/*
 * Calls the Meetings service's removeConferenceRoom inside the proxy decorator after checking the
 * MeetingManageRoomsApi flag. The request holds id and roomId keys plus the given time, and no
 * result is read back.
 */
package circlet.meetings.api.impl

import circlet.meetings.Meetings
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun MeetingsProxy.removeConferenceRoom(time: KotlinXDateTime) {
  decorator.decorate {
    requireApiFlag(Meetings.Flags.MeetingManageRoomsApi, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper).apply {
      string("id", null)
      string("roomId", null)
      // The time is sent as epoch milliseconds stored as a long, so one second after the epoch is
      // sent as 1000.
      putLong("dateTime", time.toEpochMillis())
    }
    JsonObjectWrapper(node).let {
      service.call("Meetings", "removeConferenceRoom", it, true)
    }
  }
}
