/*
 * Parses a JSON reply into an array of MeetingOccurrenceTime records through parseRecordArray. It
 * passes along the call context and the record type name "MeetingOccurrenceTime".
 */
package circlet.meetings.api.impl

import circlet.meetings.MeetingOccurrenceTime
import circlet.client.api.impl.parseRecordArray
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MeetingsProxyGetMeetingOccurrencesForPeriodResultCallback {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Array<MeetingOccurrenceTime> {
        return parseRecordArray<MeetingOccurrenceTime>(
            element,
            context,
            "MeetingOccurrenceTime"
        )
    }
}
