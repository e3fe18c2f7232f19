/*
 * Builds the JSON request for a meeting's occurrences between two times and sends it to
 * getMeetingOccurrencesForPeriod. The reply is parsed with
 * MeetingsProxyGetMeetingOccurrencesForPeriodResultCallback. The call is marked retrySafe.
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

internal class MeetingsProxyGetMeetingOccurrencesForPeriodResult(
    private val proxy: MeetingsProxy,
    private val meetingId: String?,
    private val since: KotlinXDateTime?,
    private val until: KotlinXDateTime?,
    private val limit: Int?
) {
    suspend operator fun invoke(): Array<MeetingOccurrenceTime> {
        val factory = JsonNodeFactory(
            false
        )
        val payload = ObjectNode(
            factory
        )
        val builderContext = JsonBuilderContext(payload, factory, objectMapper)

        builderContext.putString("meetingId", this.meetingId)

        val since = this.since
        // putDateTime is called for since and until whether or not they are null. This differs
        // from limit below.
        builderContext.putDateTime("since", since.toJsonDateTime())

        val until = this.until
        builderContext.putDateTime("until", until.toJsonDateTime())

        // limit is only added when set, so a null limit leaves the key out of the payload. putInt
        // takes the value before the key name.
        if (limit != null) {
            builderContext.putInt(limit, "limit")
        }

        return proxy.service.callNotNullDefaults(
            "Meetings", "getMeetingOccurrencesForPeriod", JsonObjectWrapper(payload),
            retrySafe = true, MeetingsProxyGetMeetingOccurrencesForPeriodResultCallback()::invoke
        )
    }
}
