/*
 * Builds the JSON request for a meeting's next occurrence after an optional time and sends it to
 * getNextMeetingOccurrence. MeetingsProxyGetNextMeetingOccurrenceResultCallback parses the reply
 * into an optional MeetingOccurrenceTime.
 */
package circlet.meetings.api.impl

import circlet.meetings.MeetingOccurrenceTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJsonDateTime
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class MeetingsProxyGetNextMeetingOccurrenceResult(
    private val proxy: MeetingsProxy,
    private val meetingId: String?,
    private val since: KotlinXDateTime?
) {
    suspend operator fun invoke(): MeetingOccurrenceTime? {
        val factory = JsonNodeFactory(
            false
        )
        val payload = ObjectNode(
            factory
        )
        val builderContext = JsonBuilderContext(payload, factory, objectMapper)

        builderContext.putString("meetingId", this.meetingId)

        val since = this.since
        // since is only written when set. It goes in as a string through putString, not through
        // putDateTime as in the period request.
        if (since != null) {
            builderContext.putString("since", since.toJsonDateTime())
        }

        // Unlike the period request, this uses callWithParserDefaults and passes no retrySafe
        // flag.
        return proxy.service.callWithParserDefaults(
            "Meetings", "getNextMeetingOccurrence", JsonObjectWrapper(payload),
            MeetingsProxyGetNextMeetingOccurrenceResultCallback()::invoke
        )
    }
}
