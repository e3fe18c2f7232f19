/*
 * Parses the reply element into an optional MeetingOccurrenceTime by handing it to
 * parseMeetingOccurrenceTime.
 */
package circlet.meetings.api.impl

import circlet.meetings.MeetingOccurrenceTime
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MeetingsProxyGetNextMeetingOccurrenceResultCallback {
    suspend operator fun invoke(element: JsonElement, context: CallContext): MeetingOccurrenceTime? {
        return parseMeetingOccurrenceTime(
            element
        )
    }
}
